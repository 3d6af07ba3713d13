/*
 * Shows a date question as year, month and day spinners, narrows the years on offer from the
 * question's length operator and parameter, checks the picked date against those rules, and stores
 * it as a normal or flagged response. Picking a spinner item updates the year, month and day
 * fields, rebuilds the day list and calls displayDate, which builds responseVal in year-month-day
 * form. onClick validates responseVal and the fields, saves, then broadcasts the position so the
 * next question can be shown. onResume, onPause and SaveDataBroadcast share abruptDestroy: resume
 * sets it, every save clears it, so pausing without a save triggers one last save.
 */
package com.jalmevio.surveys.ui.fragment.question;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.activity.adapter.MonthAdapter;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.CopiedResponse;
import com.jalmevio.surveys.model.FlaggedResponse;
import com.jalmevio.surveys.model.Month;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.ui.fragment.BaseFragment;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Fragment for one date question; the question, respondent and survey come from the arguments
 * bundle, and all storage goes through basePresenter.
 */
public class DateFragment extends BaseFragment implements View.OnClickListener {

    TextView errorText, yearHeader, monthHeader, dayHeader;
    EditText dateAnswer;
    ImageButton forward, back;
    Button initiatePayment, navCancelBtn;
    Spinner spinnerYear, spinnerMonths, spinnerDays;
    /**
     * Both lists keep the "- - - -" placeholder at index 0, so the index of a real year or day
     * entry is one past the placeholder, and a day's index equals its day number.
     */
    ArrayList<String> years, days;
    /**
     * Index 0 is the placeholder month with value 0 and indexes 1 to 12 hold the months with
     * matching values, so a month value doubles as its spinner position.
     */
    ArrayList<Month> monthArrayList;
    GregorianCalendar gregorianCalendar;
    /**
     * Created and registered in onResume and unregistered in onPause, so a new receiver exists for
     * each resumed period.
     */
    SaveDataBroadcast saveBroadcast;

    Question question;
    Response oldResponse;
    FlaggedResponse oldFlaggedResponse;
    /**
     * hasOld chooses between updating the loaded response and inserting a new one; fromPreview
     * hides the back button and sets the broadcast type to "preview".
     */
    boolean hasOld = false, fromPreview = false;
    /**
     * year, month and day hold the spinner texts or empty strings; responseVal holds the stored
     * form, for example "1990-03-07".
     */
    String year = "", month = "", day = "", lengthParameter, responseVal = "";
    /**
     * monthValue runs from 1 to 12, or 0 for the placeholder; dayPosition is the day spinner index
     * restored from a saved value.
     */
    int position, questionId, lengthOperator, respondentId, surveyId, monthValue, dayPosition = 0;

    TextView answerProvidedLabel, answerProvided;
    ScrollView answerProvidedLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nq_date_of_birth_layout, container, false);
        // Injection runs before any basePresenter call further down, since the question is loaded
        // through it.
        DaggerAppComponent.create().inject(this);
        inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        tf = Typeface.createFromAsset(requireActivity().getAssets(), "font/inter_regular.ttf");

        years = new ArrayList<>();
        monthArrayList = new ArrayList<>();
        days = new ArrayList<>();
        gregorianCalendar = new GregorianCalendar();
        errorText = view.findViewById(R.id.error_text);
        errorText.setVisibility(View.GONE);

        //defining findviewbyids
        dateAnswer = view.findViewById(R.id.date);
        forward = view.findViewById(R.id.forward);
        back = view.findViewById(R.id.back);
        initiatePayment = view.findViewById(R.id.nav_proceed_btn);
        navCancelBtn = view.findViewById(R.id.nav_cancel_btn);
        spinnerYear = view.findViewById(R.id.years);
        spinnerMonths = view.findViewById(R.id.months);
        spinnerDays = view.findViewById(R.id.days);
        yearHeader = view.findViewById(R.id.view1);
        monthHeader = view.findViewById(R.id.view2);
        dayHeader = view.findViewById(R.id.view3);
        answerProvidedLayout = view.findViewById(R.id.answer_provided_layout);
        answerProvidedLabel = view.findViewById(R.id.answer_provided_label);
        answerProvided = view.findViewById(R.id.answer_provided);

        //setting texts to texviews
        answerProvided.setText("");
        // Kept hidden unless the fragment was opened for a flagged question, where it shows the
        // previously recorded value.
        answerProvidedLayout.setVisibility(View.GONE);

        //setting fonts to textviews
        answerProvidedLabel.setTypeface(tf, Typeface.BOLD);
        answerProvided.setTypeface(tf);

        //setting colors to views
        yearHeader.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setDateHeader());
        monthHeader.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setDateHeader());
        dayHeader.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setDateHeader());

        //setting fonts to headers
        yearHeader.setTypeface(tf);
        monthHeader.setTypeface(tf);
        dayHeader.setTypeface(tf);

        //getting drawables and changing colors
        Drawable forwardDrawable = getResources().getDrawable(R.drawable.chevron_back);
        Drawable backDrawable = getResources().getDrawable(R.drawable.chevron_back);
        // Both chevrons are tinted with the theme accent colour before being set on the forward
        // and back buttons.
        forwardDrawable.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
        backDrawable.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);

        //setting imageviews
        forward.setImageDrawable(forwardDrawable);
        back.setImageDrawable(backDrawable);
        forward.setOnClickListener(this);
        back.setOnClickListener(this);
        initiatePayment.setOnClickListener(this);
        navCancelBtn.setOnClickListener(this);

        fromPreview = getArguments().getBoolean("from_preview", false);
        fromFlag = getArguments().getBoolean("flag", false);
        // Opening from preview hides the back button, leaving the cancel button as the way back.
        back.setVisibility(fromPreview ? View.GONE : View.VISIBLE);
        position = getArguments().getInt("position");
        respondentId = getArguments().getInt("respondent_id");
        questionId = getArguments().getInt("question_id", 0);
        surveyId = getArguments().getInt("survey_id", 0);
        // The question must be loaded before getYear, because the year range depends on its length
        // operator, length parameter and linked date question.
        question = basePresenter.getQuestion(questionId);
        lengthOperator = question.getLengthOperator();
        lengthParameter = question.getLengthParameter();
        // Order matters: the year and month lists must exist before old data is restored, since
        // setDateSpinnerValues selects by index in them. getDay at this point only yields the
        // placeholder, as year and month are still empty.
        getYear();
        getMonth();
        getDay();
        // Flagged questions load the flagged record and show the earlier answer; normal questions
        // load the saved response or the default date.
        if (fromFlag) {
            answerProvidedLayout.setVisibility(View.VISIBLE);
            setOldFlaggedData();
        } else {
            answerProvidedLayout.setVisibility(View.GONE);
            setOldData();
        }


        // Each selection stores the chosen text, refreshes the displayed date, and clears and
        // rebuilds the day list so its length fits the new year.
        spinnerYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                year = years.get(i);
                displayDate();
                // The day list must be cleared first because getDay only appends; without it the
                // days would be added after the old ones.
                days.clear();
                getDay();
                ((TextView) view).setGravity(Gravity.CENTER);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerMonths.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Keeps both the display name, used by getDay to pick the month length, and the
                // numeric value, used by displayDate for the two-digit month.
                month = monthArrayList.get(i).getMonth();
                monthValue = monthArrayList.get(i).getValue();
                displayDate();
                days.clear();
                getDay();
                ((TextView) view).setGravity(Gravity.CENTER);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerDays.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Storing the index here lets later code reselect the same day; the chosen text
                // such as "07" becomes the day part of the answer.
                dayPosition = i;
                day = days.get(i);
                displayDate();
                // The selected view can be null here, so the cast and centering run only when a
                // view exists.
                if (view != null) {

                    ((TextView) view).setGravity(Gravity.CENTER);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Saves only if abruptDestroy is still set, meaning nothing saved since onResume; a fragment
     * left through onClick has already saved and cleared the flag.
     */
    @Override
    public void onPause() {
        try {
            if (abruptDestroy) {
                if (fromFlag) {
                    saveFlaggedData();
                } else saveResponse();
            }
            // Runs in the same try as the saves, so a failure while saving skips the unregister
            // and is only logged.
            unregisterBroadcast();
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the fragment as unsaved until onClick, the broadcast receiver or onPause stores
        // the answer.
        abruptDestroy = true;
        // Reloads the stored value on every resume so the spinners show what is in storage after
        // returning to this question.
        if (fromFlag) {
            setOldFlaggedData();
        } else setOldData();

        // Lets the host trigger a save from outside; the receiver only answers while this fragment
        // is resumed.
        saveBroadcast = new SaveDataBroadcast();
        requireActivity().registerReceiver(saveBroadcast, new IntentFilter("com.jalmevio.surveys.IN_FRAGMENT_SAVE_RECEIVER_BROADCAST"));
        Log.d("Survey Broadcast", " Broadcast Registered [Textbox]");
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int id = v.getId();
        // Forward and proceed share one path: mandatory check, optional-with-justification check,
        // partial-date checks, rule validation, then save and advance.
        if (id == R.id.forward || id == R.id.nav_proceed_btn) {
                // Mandatory value 1 blocks moving on while the date text is empty; the text is set
                // only once year, month and day are all chosen.
                if (question.getMandatory() == 1 && dateAnswer.getText().toString().isEmpty()) {
                    Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.question_is_mandatory), Toast.LENGTH_LONG).show(); } else
                        if (question.getMandatory() == 2 && dateAnswer.getText().toString().isEmpty()) {
                            // For mandatory value 2 an empty answer is still saved, but moving on
                            // needs a justification note; if one already exists the broadcast is
                            // sent at once, otherwise the note dialog opens and its save sends the
                            // broadcast.
                            if (fromFlag) {
                                saveFlaggedData();
                                if(basePresenter.getServerJustNote(questionId, respondentId)==null){
                                    showJustificationNoteDialog();
                                } else {
                                    intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                                    intent.putExtra("position", position);
                                    intent.putExtra("type", fromPreview ? "preview" : "question");
                                    requireActivity().sendBroadcast(intent);
                                }
                            } else {
                                saveResponse();
                                if(basePresenter.getJustNote(questionId, respondentId)==null){
                                    showJustificationNoteDialog();
                                } else {
                                    intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                                    intent.putExtra("position", position);
                                    intent.putExtra("type", fromPreview ? "preview" : "question");
                                    requireActivity().sendBroadcast(intent);
                                }
                            }
                        } else if (!year.isEmpty() && month.isEmpty() && day.isEmpty()) {
                            // These branches catch half-filled dates, for example a year with no
                            // month and no day, and ask for a full date without saving.
                            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_full_date), Toast.LENGTH_LONG).show(); } else if (!year.isEmpty() && !month.isEmpty() && day.isEmpty()) {
                                Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_full_date), Toast.LENGTH_LONG).show(); } else if (year.isEmpty() && !month.isEmpty() && day.isEmpty()) {
                                    Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_full_date), Toast.LENGTH_LONG).show(); } else if (year.isEmpty() && !month.isEmpty()) {
                                        Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_full_date), Toast.LENGTH_LONG).show(); } else if (!year.isEmpty() && !month.isEmpty() && !validated()) {
                                            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_valid_date), Toast.LENGTH_LONG).show(); } else {
                                                // Reaching this branch means the date passed
                                                // validated, so any justification note stored
                                                // earlier for this question is removed before moving
                                                // on.
                                                if (fromFlag) {
                                                    saveFlaggedData();
                                                    basePresenter.deleteServerJustNote(questionId, respondentId);
                                                } else {
                                                    saveResponse();
                                                    basePresenter.deleteJustNote(questionId, respondentId);
                                                }
                                                // Tells the host to move on from this position; type
                                                // is "preview" or "question" depending on how the
                                                // fragment was opened.
                                                intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                                                intent.putExtra("position", position);
                                                intent.putExtra("type", fromPreview ? "preview" : "question");
                                                requireActivity().sendBroadcast(intent);
                                            }
        } else if (id == R.id.back || id == R.id.nav_cancel_btn) {
                // Cancel and back both hand control to the activity's back handling without saving
                // here; onPause may still save if abruptDestroy is set.
                requireActivity().onBackPressed();
        }
    }

    /**
     * Writes responseVal as this question's answer, then passes it on to the reference-question
     * and copied-question records; clearing abruptDestroy at the end stops onPause from saving
     * again.
     */
    public void saveResponse() {
        String answer = responseVal;
        // With a loaded response the existing row is updated; otherwise a new row is inserted.
        if (hasOld) {
            basePresenter.updateResponse(oldResponse.getId(), answer, null, 0);
        } else {
            basePresenter.saveResponse(surveyId, respondentId, questionId, 0, answer, question.getQuestionType(), 0, 0, question.getCompliance(),
                    "", 0, 0, "", 1, 0, "", 0,
                    0);
            // Reading the new row back sets oldResponse and hasOld, so the next save updates it
            // instead of inserting a second row.
            oldResponse = basePresenter.getResponse(respondentId, questionId);
            hasOld = oldResponse != null;
        }

        basePresenter.saveReferenceQuestionResponse(answer, question, respondentId, surveyId, questionId);
        saveCopiedResponse();
        abruptDestroy = false;
    }

    /**
     * Restores the spinners from the saved response; without one, a default value of "1"
     * preselects today's date. Errors are only logged, leaving the spinners at their placeholders.
     */
    public void setOldData() {
        try {
            oldResponse = basePresenter.getResponse(respondentId, questionId);
            if (oldResponse != null) {
                hasOld = true;
                setDateSpinnerValues(oldResponse.getReponseValue());
            } else if (question.getDefaultValue().contentEquals("1")) {
                // Builds today's date as year-month-day; Calendar.MONTH counts from 0, so March is
                // 2 and becomes "3". The day is padded, the month is not, which
                // setDateSpinnerValues accepts because it parses the month as a number.
                Calendar cal = Calendar.getInstance();
                String day = cal.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + cal.get(Calendar.DAY_OF_MONTH) : cal.get(Calendar.DAY_OF_MONTH) + "";
                String date = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + day;
                setDateSpinnerValues(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
    }

    /**
     * The spinners are restored only when a flagged record exists, from that record's value. The
     * answer-provided label shows the value recorded on the flagged record.
     */
    public void setOldFlaggedData() {
        oldFlaggedResponse = basePresenter.getFlaggedResponse(respondentId, surveyId, question.getServerId());
        if (oldFlaggedResponse != null) {
            hasOld = true;
            String value = oldFlaggedResponse.getResponseValue();
            answerProvided.setText(oldFlaggedResponse.getOldResponseValue());
            setDateSpinnerValues(value);
        }
    }

    /**
     * Saves responseVal on the flagged record, then reloads it so later saves pass the stored
     * record back instead of the stale one.
     */
    public void saveFlaggedData() {
        basePresenter.saveFlaggedData(oldFlaggedResponse, surveyId, questionId, respondentId, responseVal, question);
        oldFlaggedResponse = basePresenter.getFlaggedResponse(respondentId, surveyId, question.getServerId());
        abruptDestroy = false;
    }

    /**
     * Only questions reported as copied get a copied response; an existing one is updated by id,
     * otherwise one is created with the same answer.
     */
    public void saveCopiedResponse() {
        if (basePresenter.copiedQuestion(questionId)) {
            Log.d("Survey Copied Ques", "Copied");
            CopiedResponse copiedResponse = basePresenter.getCopiedResponse(respondentId, 1, questionId);
            String answer = responseVal;
            if (copiedResponse == null) {
                basePresenter.saveCopiedResponse(surveyId, respondentId, questionId, answer);
            } else {
                basePresenter.updateCopiedResponse(copiedResponse.getId(), answer);
            }
        }
    }

    /**
     * Failures, for example when no receiver is registered, are logged and do not stop onPause
     * from finishing.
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
     * Expects year-month-day text; any value not splitting into exactly three dash parts leaves
     * every field and spinner as it was.
     */
    public void setDateSpinnerValues(String value) {
        String splitDate[] = value.split("-");
        if (splitDate.length == 3) {
            year = splitDate[0];
            // For "1990-03-07" this gives monthValue 3, the short month name from StaticVariables,
            // day "07" and dayPosition 7; parseInt drops the padding, so "3" and "03" both work.
            monthValue = Integer.parseInt(splitDate[1]);
            month = StaticVariables.getMonthStringShort(requireActivity(), monthValue);
            day = splitDate[2];
            dayPosition = Integer.parseInt(splitDate[2]);
            // Uses the month part exactly as stored; displayDate later rebuilds responseVal with a
            // two-digit month.
            responseVal = year + "-" + splitDate[1] + "-" + day;
            Log.d("Survey", "Days size: " + days.size());
            Log.d("Survey", "ResponseVal: " + responseVal);
            Log.d("Survey", "Year: " + year);
            Log.d("Survey", "Month: " + month);
            Log.d("Survey", "Month Value: " + monthValue);
            Log.d("Survey", "Day: " + day);
            Log.d("Survey", "Day Position: "+dayPosition);
            // The year index is looked up by text because the year list order depends on the
            // length operator.
            spinnerYear.setSelection(years.indexOf(year));
            // The month index equals the month value because index 0 is the placeholder, so 3
            // selects March.
            spinnerMonths.setSelection(monthValue);
            Log.d("Survey", "Days size: " + days.size());
            // the day list is rebuilt after the year/month selection, so select the day later
            spinnerDays.postDelayed(() -> {
                day = splitDate[2];
                dayPosition = Integer.parseInt(splitDate[2]);
                Log.d("Survey", "Days size: " + days.size());
                Log.d("Survey", "ResponseVal: " + responseVal);
                Log.d("Survey", "Year: " + year);
                Log.d("Survey", "Month: " + month);
                Log.d("Survey", "Month Value: " + monthValue);
                Log.d("Survey", "Day: " + day);
                Log.d("Survey", "Day Position: "+dayPosition);
                spinnerDays.setSelection(dayPosition);
            }, 300);

            // Shows the date from the restored fields straight away instead of waiting for the day
            // selection.
            displayDate();
        }
    }

    /**
     * Fills the year spinner with "- - - -" followed by the years the length operator allows. The
     * local year shadows the field, so this method never changes the selected year.
     */
    public void getYear() {
        int year;
        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        String lengthParam = "";
        // Upper bound for the open ranges; the lowest year offered by those branches is 1900.
        int currentYear = cal.get(Calendar.YEAR);

        // Picks the date the year range is built around. A non-blank parameter on the question
        // wins. Otherwise the saved answer to the linked date question is used, but only if it
        // splits into three dash parts and the operator is not 5 or 6. If neither applies,
        // lengthParam stays empty and the full
        // range is used.
        if (lengthParameter.trim().isEmpty() && question.getDateQuestionId() != 0) {
            Response res = basePresenter.getResponse(respondentId, question.getDateQuestionId());
            if (res != null) {
                String replies[] = res.getReponseValue().split("-");
                if (replies.length == 3 && lengthOperator != StaticVariables.BETWEEN && lengthOperator != StaticVariables.NOT_BETWEEN) lengthParam = res.getReponseValue();
            }
        } else {
            lengthParam = lengthParameter;

        }
        // Clearing first lets this method rebuild the list without keeping years from an earlier
        // build.
        years.clear();
        years.add("- - - -");
        // With no operator or no limit date the full range is listed newest first, for example
        // 2024 down to 1900.
        if (lengthOperator == 0 || lengthParam.trim().isEmpty()) {
            for (int i = currentYear; i >= 1900; i--) {
                years.add(Integer.toString(i));
            }
        } else if (lengthOperator == StaticVariables.LESS_THAN) {
            String[] lowerLimit;
            int limitYear;
            if (lengthParam.trim().contains("-")) {
                lowerLimit = lengthParam.split("-");
                limitYear = Integer.parseInt(lowerLimit[0]);
                year = limitYear;
            } else {
                limitYear = Integer.parseInt(lengthParam);
                year = limitYear;
            }
            // The limit year itself stays in the list; the exact day is checked later by
            // dateValueValidation.
            for (int i = limitYear; i >= 1900; i--) {
                years.add(Integer.toString(i));
            }
        } else if (lengthOperator == StaticVariables.GREATER_THAN) {
            String[] lowerLimit;
            if (lengthParam.trim().contains("-")) {
                lowerLimit = lengthParam.split("-");
                year = Integer.parseInt(lowerLimit[0]);
            } else {
                year = Integer.parseInt(lengthParam);
            }
            for (int i = year; i <= currentYear; i++) {
                years.add(Integer.toString(i));
            }
        } else if (lengthOperator == StaticVariables.EQUAL_TO) {
            int limitYear;
            if (lengthParam.trim().contains("-")) {
                String[] lowerLimit = lengthParam.split("-");
                limitYear = Integer.parseInt(lowerLimit[0]);
                year = limitYear;
            } else {
                limitYear = Integer.parseInt(lengthParam);
                year = limitYear;
            }
            years.add(Integer.toString(limitYear));
        } else if (lengthOperator == StaticVariables.NOT_EQUAL_TO) {
            for (int i = currentYear; i >= 1900; i--) {
                years.add(Integer.toString(i));
            }
        } else if (lengthOperator == StaticVariables.BETWEEN) {
            String[] splittedLimit;
            String date1, date2;
            splittedLimit = lengthParam.split(",");
            date1 = splittedLimit[0].split("-")[0];
            date2 = splittedLimit[1].split("-")[0];
            Log.d("Survey", date1 + "and" + date2);
            for (int i = Integer.parseInt(date1); i <= Integer.parseInt(date2); i++) {
                years.add(Integer.toString(i));
            }
        } else if (lengthOperator == StaticVariables.NOT_BETWEEN) {
            String[] splittedLimit;
            String date1, date2;
            splittedLimit = lengthParam.split(",");
            date1 = splittedLimit[0].split("-")[0];
            date2 = splittedLimit[1].split("-")[0];
            int lowerLimit, upperLimit;
            if (Integer.parseInt(date1) > Integer.parseInt(date2)) {
                lowerLimit = Integer.parseInt(date2);
                upperLimit = Integer.parseInt(date1);
            } else {
                lowerLimit = Integer.parseInt(date1);
                upperLimit = Integer.parseInt(date2);
            }
            Log.d("Survey", lowerLimit + "and" + upperLimit);
            // Keeps the years outside the range and both end years, since either boundary year can
            // still hold a date outside it; for 1990 and 2000 the years 1991 to 1999 are dropped.
            for (int i = currentYear; i >= 1900; i--) {
                if (i <= lowerLimit || i >= upperLimit)
                    years.add(Integer.toString(i));
            }
        } else if (lengthOperator == StaticVariables.N_DAYS_BEFORE_NOW || lengthOperator == StaticVariables.N_DAYS_FROM_NOW) {
            Log.d("Survey", "Date Validations: n ");
            years.add(Integer.toString((Calendar.getInstance().get(Calendar.YEAR) - 1)));
            years.add(Integer.toString((Calendar.getInstance().get(Calendar.YEAR))));
            years.add(Integer.toString((Calendar.getInstance().get(Calendar.YEAR) + 1)));

        } else {
            for (int i = currentYear; i >= 1900; i--) {
                years.add(Integer.toString(i));
            }
        }

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter;
        // The list is passed by reference, so the adapter shows the years filled in above.
        dataAdapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_item, years);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerYear.setAdapter(dataAdapter);
    }

    /**
     * Appends the placeholder and twelve month names; called only once from onCreateView because
     * nothing clears the list first.
     */
    public void getMonth() {
        monthArrayList.add(new Month("- - - -", 0));
        monthArrayList.add(new Month(requireActivity().getResources().getString(R.string.jan), 1));
        monthArrayList.add(new Month(requireActivity().getResources().getString(R.string.feb), 2));
        monthArrayList.add(new Month(requireActivity().getResources().getString(R.string.mar), 3));
        monthArrayList.add(new Month(requireActivity().getResources().getString(R.string.apr), 4));
        monthArrayList.add(new Month(requireActivity().getResources().getString(R.string.may), 5));
        monthArrayList.add(new Month(requireActivity().getResources().getString(R.string.jun), 6));
        monthArrayList.add(new Month(requireActivity().getResources().getString(R.string.jul), 7));
        monthArrayList.add(new Month(requireActivity().getResources().getString(R.string.aug), 8));
        monthArrayList.add(new Month(requireActivity().getResources().getString(R.string.sep), 9));
        monthArrayList.add(new Month(requireActivity().getResources().getString(R.string.oct), 10));
        monthArrayList.add(new Month(requireActivity().getResources().getString(R.string.nov), 11));
        monthArrayList.add(new Month(requireActivity().getResources().getString(R.string.dec), 12));

        // Creating adapter for spinner
        MonthAdapter dataAdapter;
        // The adapter's positions match monthArrayList, so setSelection with a month value lands
        // on that month.
        dataAdapter = new MonthAdapter(requireActivity(), monthArrayList);
        spinnerMonths.setAdapter(dataAdapter);
    }

    /**
     * Appends the placeholder and, once a real year and month are chosen, the zero-padded days of
     * that month; callers clear the list first. A new adapter is set each time, which is why
     * setDateSpinnerValues selects the day after a delay.
     */
    public void getDay() {
        days.add("- - - -");
        // Until both year and month are real the list holds only the placeholder, so a day cannot
        // be picked first.
        if (!year.isEmpty() && !year.contentEquals("- - - -") && !month.isEmpty() && !month.contentEquals("- - - -")) {
            if (year != null) {
                // The month is matched by its localized name from resources, so month must hold
                // text from the same resources; February has 29 days in leap years by the
                // Gregorian rule, for example 2000, and 28 otherwise, for example 1900.
                if (gregorianCalendar.isLeapYear(Integer.parseInt(year)) && month.contentEquals(requireActivity().getResources().getString(R.string.feb))) {
                    for (int i = 1; i <= 29; i++) {
                        if (i < 10) {
                            days.add("0" + i);
                        } else {
                            days.add(Integer.toString(i));
                        }
                    }
                } else if (!gregorianCalendar.isLeapYear(Integer.parseInt(year)) && month.contentEquals(requireActivity().getResources().getString(R.string.feb))) {
                    for (int i = 1; i <= 28; i++) {
                        if (i < 10) {
                            days.add("0" + i);
                        } else {
                            days.add(Integer.toString(i));
                        }
                    }
                } else if (month.contentEquals(requireActivity().getResources().getString(R.string.sep)) || month.contentEquals(requireActivity().getResources().getString(R.string.apr)) || month.contentEquals(requireActivity().getResources().getString(R.string.jun)) || month.contentEquals(requireActivity().getResources().getString(R.string.nov))) {
                    // This loop serves September, April, June and November; every other month gets
                    // 31 days.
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
        }

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter;
        // Setting a new adapter resets the day spinner, so a day chosen before a year or month
        // change has to be picked again.
        dataAdapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_item, days);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDays.setAdapter(dataAdapter);
    }

    /**
     * Turns the year, month and day fields into the shown text day-month-year and the stored
     * responseVal year-month-day. A placeholder choice clears its own field so the checks treat it
     * as missing.
     */
    public void displayDate() {
        String m = "";
        Log.d("Survey year empty", year);
        // Only the first placeholder field found is cleared on each call; the other fields are
        // cleared on their own selection calls.
        if (year.contentEquals("- - - -")) {
            year = "";
            m = "";
        } else if (month.contentEquals("- - - -")) {
            month = "";
            m = "";
        } else if (day.contentEquals("- - - -")) {
            day = "";
            m = "";
        } else if (!month.isEmpty() || !month.contentEquals("- - - -")) {
            // Pads single-digit months, so monthValue 3 gives "03" and 11 gives "11".
            if (monthValue > 0 && monthValue < 10) {
                m = "0" + monthValue;
            } else {
                m = monthValue + "";
            }
        }

        String dateVal = "";
        // Text and answer are set only when all three parts are present; for 1990, March and "07"
        // the field shows "07-03-1990" and responseVal becomes "1990-03-07".
        if (!year.isEmpty() && !month.isEmpty() && !day.isEmpty()) {
            dateVal = day + "-" + m + "-" + year;
            dateAnswer.setText(dateVal);
            responseVal = year + "-" + m + "-" + day;
        } else if (year.contentEquals("- - - -") || month.contentEquals("- - - -") || day.contentEquals("- - - -")) {
            // Empties the shown text and the stored answer when a placeholder remains.
            dateAnswer.setText("");
            responseVal = "";
        }
    }

    /**
     * Returns true when the question has no operator; otherwise checks against the question's own
     * parameter, or, if that is blank, the saved answer of the linked date question. The range
     * operators never use the linked question.
     */
    public boolean validated() {
        boolean validated = true;
        // Operator 0 means no rule, so any complete date passes.
        if (lengthOperator != 0) {
            if(!lengthParameter.trim().isEmpty()) {
                validated = dateValueValidation(lengthOperator, lengthParameter);
            } else if (question.getDateQuestionId()!=0 && lengthOperator!=StaticVariables.BETWEEN && lengthOperator!=StaticVariables.NOT_BETWEEN) {
                // The linked answer is used only when it has three dash parts; without a saved
                // answer or with a malformed one the date passes.
                Response response = basePresenter.getResponse(respondentId, question.getDateQuestionId());
                Log.d("Survey", "Date Validations: Date Question Id: "+question.getDateQuestionId());
                if (response != null) {
                    String replies[] = response.getReponseValue().split("-");
                    if (replies.length == 3) {
                        Log.d("Survey", "Date Validations(Prev Ques Date): "+response.getReponseValue());
                        validated = dateValueValidation(lengthOperator, response.getReponseValue());
                    }
                }
            }
        }

        return validated;
    }

    /**
     * Compares the chosen date with the limit text and reports the outcome in errorText. The limit
     * is a date for the comparison operators, two comma-separated dates for the range operators,
     * and a day count for the relative ones.
     */
    public boolean dateValueValidation(int lengthOperator, String m) {
        // Without a year nothing can be compared, so a toast is shown and the date fails.
        if (year.isEmpty() || year.contentEquals("- - - -")) {
            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.provide_valid_date), Toast.LENGTH_LONG).show(); return false; } else {
                StaticVariables variables = new StaticVariables(requireActivity());
                // A missing day becomes "0" in the field itself, so a later displayDate or save
                // sees "0" and parseInt below does not fail.
                if (day.isEmpty() || day.contentEquals("- - - -")) day = "0";
                // Each case shows its message with the limit on failure and hides errorText on
                // success, so an old message disappears once the date is fixed.
                switch (lengthOperator) {
                    // The formatDate calls in these cases need the limit in three dash parts; for
                    // "2000-05-01" the message ends with "01/05/2000".
                    case StaticVariables.EQUAL_TO:
                        if (!variables.dateEqualTo(Integer.parseInt(year), monthValue, Integer.parseInt(day), m)) { errorText.setText(requireActivity().getResources().getString(R.string.date_equal_to) + " " + formatDate(m)); errorText.setVisibility(View.VISIBLE);
                            return false; }
                        else { errorText.setVisibility(View.GONE);
                            return true; }
                    case StaticVariables.LESS_THAN:
                        if (!variables.dateLessThan(Integer.parseInt(year), monthValue, Integer.parseInt(day), m)) {  errorText.setText(requireActivity().getResources().getString(R.string.date_less_than) + " " + formatDate(m)); errorText.setVisibility(View.VISIBLE);
                            return false; }
                        else { errorText.setVisibility(View.GONE);
                            return true; }
                    case StaticVariables.GREATER_THAN:
                        if (!variables.dateGreaterThan(Integer.parseInt(year), monthValue, Integer.parseInt(day), m)) {  errorText.setText(requireActivity().getResources().getString(R.string.date_greater_than) + " " + formatDate(m)); errorText.setVisibility(View.VISIBLE);
                            return false; }
                        else { errorText.setVisibility(View.GONE);
                            return true; }
                    case StaticVariables.NOT_EQUAL_TO:
                        if (variables.dateEqualTo(Integer.parseInt(year), monthValue, Integer.parseInt(day), m)) {  errorText.setText(requireActivity().getResources().getString(R.string.date_not_equal_to) + " " + formatDate(m)); errorText.setVisibility(View.VISIBLE);
                            return false; }
                        else { errorText.setVisibility(View.GONE);
                            return true; }
                    // The parameter must hold two dates split by a comma, for example
                    // "1990-01-01,2000-12-31"; each side is shown as day/month/year.
                    case StaticVariables.BETWEEN:
                        String splittedLimit[] = m.split(",");
                        String date1 = splittedLimit[0];
                        String date2 = splittedLimit[1];
                        if (!variables.dateBetween(Integer.parseInt(year), monthValue, Integer.parseInt(day), date1, date2)) {
                            errorText.setText(requireActivity().getResources().getString(R.string.date_between) + " " + formatDate(date1) + " " + requireActivity().getResources().getString(R.string.and) + " " + formatDate(date2));
                            errorText.setVisibility(View.VISIBLE);
                            return false;
                        } else { errorText.setVisibility(View.GONE);
                            return true; }
                    // Uses the same range check as BETWEEN, failing when the date falls inside the
                    // range.
                    case StaticVariables.NOT_BETWEEN:
                        splittedLimit = m.split(",");
                        date1 = splittedLimit[0];
                        date2 = splittedLimit[1];
                        if (variables.dateBetween(Integer.parseInt(year), monthValue, Integer.parseInt(day), date1, date2)) { errorText.setText(requireActivity().getResources().getString(R.string.date_not_between) + " " + formatDate(date1) + " " + requireActivity().getResources().getString(R.string.and) + " " + formatDate(date2));
                            errorText.setVisibility(View.VISIBLE);
                            return false; }
                        else { errorText.setVisibility(View.GONE);
                            return true; }
                    // Here the limit is a day count; the message shows the date StaticVariables
                    // computes for that count.
                    case StaticVariables.N_DAYS_FROM_NOW:
                        try {
                            if (variables.dateNDaysFromNow(Integer.parseInt(year), monthValue, Integer.parseInt(day), Integer.parseInt(m))) { errorText.setText(requireActivity().getResources().getString(R.string.n_days_after) + " " + variables.getNDaysFromNow(Integer.parseInt(m)));
                                errorText.setVisibility(View.VISIBLE);
                                return false; }
                            else { errorText.setVisibility(View.GONE);
                                return true; }
                        } catch (NumberFormatException e) { e.printStackTrace();
                            // A limit that is not a number lets the date pass instead of blocking
                            // the question.
                            return true; }
                    case StaticVariables.N_DAYS_BEFORE_NOW:
                        try {
                            if (variables.dateNDaysBeforeNow(Integer.parseInt(year), monthValue, Integer.parseInt(day), Integer.parseInt(m))) { errorText.setText(requireActivity().getResources().getString(R.string.n_days_before) + " " + variables.getNDaysBeforeNow(Integer.parseInt(m)));
                                errorText.setVisibility(View.VISIBLE);
                                return false; }
                            else { errorText.setVisibility(View.GONE);
                                return true; }
                        } catch (NumberFormatException e) { e.printStackTrace();
                            return true; }
                    // An operator value not listed above passes every date.
                    default:
                        errorText.setVisibility(View.GONE);
                        return true;
                }
            }
    }

    /**
     * Reorders year-month-day to day/month/year, so "2000-05-01" gives "01/05/2000"; the input
     * needs at least three dash parts or the indexing fails.
     */
    public String formatDate(String date) {
        String splitDate[] = date.split("-");
        String year = splitDate[0];
        String month = splitDate[1];
        String day = splitDate[2];
        return day + "/" + month + "/" + year;
    }

    /**
     * Asks for a reason when an optional-with-note question is left empty; cancelling keeps the
     * user on this question, while saving a note moves on.
     */
    public void showJustificationNoteDialog() {
        PreferenceManager.getDefaultSharedPreferences(requireActivity());
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        View layoutView = requireActivity().getLayoutInflater().inflate(R.layout.justification_note_dialog, null);
        dialogBuilder.setView(layoutView);
        dialogBuilder.setCancelable(true);

        // The dialog is shown before the views are styled, which works because they belong to the
        // inflated layout passed to the builder.
        dialog = dialogBuilder.create();
        dialog.show();

        TextView header = layoutView.findViewById(R.id.header);
        EditText reason = layoutView.findViewById(R.id.reason);
        TextInputLayout reasonTIL = layoutView.findViewById(R.id.answer_til);
        TextView descriptionLabel = layoutView.findViewById(R.id.description);
        TextView noteLabel = layoutView.findViewById(R.id.note);
        Button save = layoutView.findViewById(R.id.save);
        TextView cancel = layoutView.findViewById(R.id.cancel);

        cancel.setTextColor(new ThemeSwitcher(requireActivity()).setColorAccent());
        save.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorAccent());
        header.setTypeface(tf, Typeface.BOLD);
        reason.setTypeface(tf);
        descriptionLabel.setTypeface(tf);
        save.setTypeface(tf);
        noteLabel.setTypeface(tf);
        cancel.setTypeface(tf);

        cancel.setOnClickListener(view -> {
            dialog.dismiss();
        });

        // An empty reason shows an error on the input layout and keeps the dialog open.
        save.setOnClickListener(view -> {
            String justText = reason.getText().toString();
            // Focus is cleared and the keyboard hidden before the dialog closes.
            if (!justText.isEmpty()) {
                if (reason.isFocused()) {
                    reason.clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(reason.getWindowToken(), 0);
                }

                saveJustificationNote(justText);
                dialog.dismiss();
            } else {
                reasonTIL.setError(requireActivity().getResources().getString(R.string.just_note_error_msg));
            }
        });
    }

    /**
     * Stores the reason for this question and respondent; only a successful save shows the
     * confirmation and advances, otherwise the user stays on the question.
     */
    public void saveJustificationNote(String text) {
        boolean saved = basePresenter.saveJustificationNote(surveyId, respondentId, questionId, text, 0, 0, 0);
        if (saved) {
            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.just_note_saved), Toast.LENGTH_LONG).show();

            Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
            intent.putExtra("position", position);
            intent.putExtra("type", fromPreview ? "preview" : "question");
            requireActivity().sendBroadcast(intent);
        }
    }

    @Override
    protected void onPermissionGranted() {

    }

    /**
     * Lets the host ask the resumed fragment to save its answer from outside, for example before
     * the host changes question.
     */
    private class SaveDataBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Survey Broadcast", " Broadcast received [Radio]");
            // Every broadcast must carry a "type" extra; "unregister" skips the save, any other
            // value saves the normal or flagged answer.
            if (!intent.getStringExtra("type").contentEquals("unregister")) {
                if (fromFlag) {
                    saveFlaggedData();
                } else {
                    saveResponse();
                }
            }
            // Cleared in both cases, so onPause does not save again after the host has handled
            // this fragment.
            abruptDestroy = false;
        }
    }

}
