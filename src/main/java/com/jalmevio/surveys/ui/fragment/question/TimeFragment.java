/*
 * Shows one time or date-and-time survey question, fills the answer field from any stored answer
 * or from the current time, and saves it either as a normal response or as a flagged response,
 * depending on the "flag" argument. The user picks a value from a spinner time dialog or a custom
 * date-time dialog, and both write into the answer field. Saving happens in three places: on
 * forward, on pause while abruptDestroy is still true, or when the in-fragment save broadcast
 * arrives. Each save clears abruptDestroy, so a later onPause does not save again. onResume
 * registers the save receiver and onPause unregisters it.
 */
package com.jalmevio.surveys.ui.fragment.question;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.datetimepicker.time.RadialPickerLayout;
import com.android.datetimepicker.time.TimePickerDialog;
import com.github.lany192.picker.DateTimePicker;
import com.ibotta.android.support.pickerdialogs.SupportedTimePickerDialog;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.FlaggedResponse;
import com.jalmevio.surveys.model.JustNote;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.ui.fragment.BaseFragment;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeFragment extends BaseFragment implements View.OnClickListener, SupportedTimePickerDialog.OnTimeSetListener, com.android.datetimepicker.time.TimePickerDialog.OnTimeSetListener {
    EditText timeAnswer;
    Button setTime;
    int position, questionId, respondentId, surveyId;
    ImageButton forward, back;
    Button initiatePayment, navCancelBtn;
    Question question;
    TextView answerProvided, answerProvidedLabel;
    ScrollView answerProvidedLayout;
    FlaggedResponse oldFlaggedResponse;
    /**
     * hasOld becomes true only when setOldData finds a stored response. Nothing here sets it back
     * to false, and saveResponse uses it to choose update over insert.
     */
    boolean hasOld = false, fromPreview = false;
    Response oldResponse;
    SaveDataBroadcast saveBroadcast;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.nq_time_layout, container, false);

        // Injection has to run before the getQuestion call below, because that call goes through
        // basePresenter.
        DaggerAppComponent.create()
                .inject(this);

        inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        tf = Typeface.createFromAsset(requireActivity().getAssets(), "font/inter_regular.ttf");

        timeAnswer = (EditText) view.findViewById(R.id.time);
        setTime = (Button) view.findViewById(R.id.set_time);
        setTime.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorPrimary());
        forward = (ImageButton) view.findViewById(R.id.forward);
        back = (ImageButton) view.findViewById(R.id.back);
        initiatePayment = (Button) view.findViewById(R.id.nav_proceed_btn);
        navCancelBtn = (Button) view.findViewById(R.id.nav_cancel_btn);

        answerProvidedLayout = (ScrollView) view.findViewById(R.id.answer_provided_layout);
        answerProvidedLabel = (TextView) view.findViewById(R.id.answer_provided_label);
        answerProvided = (TextView) view.findViewById(R.id.answer_provided);
        answerProvided.setText("");
        answerProvidedLayout.setVisibility(View.GONE);

        answerProvidedLabel.setTypeface(tf, Typeface.BOLD);
        answerProvided.setTypeface(tf);

        // Both arrows load the same chevron drawable and get the same accent tint.
        Drawable forwardArrow = getResources().getDrawable(R.drawable.chevron_back);
        Drawable backArrow = getResources().getDrawable(R.drawable.chevron_back);

        forwardArrow.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
        backArrow.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);

        forward.setImageDrawable(forwardArrow);
        back.setImageDrawable(backArrow);

        // getArguments must be non-null here. position and respondent_id fall back to 0 when
        // absent, as do question_id and survey_id.
        position = getArguments().getInt("position");
        respondentId = getArguments().getInt("respondent_id");
        questionId = getArguments().getInt("question_id", 0);
        surveyId = getArguments().getInt("survey_id", 0);
        fromFlag = getArguments().getBoolean("flag", false);
        question = basePresenter.getQuestion(questionId);
        // In flagged mode the panel with the previously provided answer is shown next to the
        // editable field.
        if (fromFlag) {
            answerProvidedLayout.setVisibility(View.VISIBLE);
            setOldFlaggedData();
        } else {
            answerProvidedLayout.setVisibility(View.GONE);
            setOldData();
        }

        forward.setOnClickListener(this);
        back.setOnClickListener(this);
        initiatePayment.setOnClickListener(this);
        navCancelBtn.setOnClickListener(this);

        setTime.setOnClickListener(this);
        timeAnswer.setOnClickListener(this);
        fromPreview = getArguments().getBoolean("from_preview", false);
        back.setVisibility(fromPreview ? View.GONE : View.VISIBLE);

        // question type 11 is date and time
        if (question.getQuestionType() == StaticVariables.DATE_TIME_PICKER) {
            setTime.setText(getResources().getString(R.string.set_date_time));
            // The hint uses the same two-space separator between date and time as the text written
            // by the date-time dialog.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-d  HH:mm", Locale.US);
            String currentDateandTime = sdf.format(new Date());
            timeAnswer.setHint(currentDateandTime);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        try {
            // abruptDestroy is still true only if no explicit save ran since onResume, so pausing
            // saves whatever is typed. Exceptions are logged and swallowed so that super.onPause
            // always runs.
            if (abruptDestroy) {
                if (fromFlag) {
                    saveFlaggedData();
                } else {
                    saveResponse();
                }
            }
            unregisterBroadcast();

        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey Exception", "Error", e);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the flag again on each resume re-arms the pause-time save. Reloading the data
        // also replaces whatever the field showed before.
        abruptDestroy = true;
        if (fromFlag) {
            setOldFlaggedData();
        } else {
            setOldData();
        }
        saveBroadcast = new SaveDataBroadcast();
        requireActivity().registerReceiver(saveBroadcast, new IntentFilter("com.jalmevio.surveys.IN_FRAGMENT_SAVE_RECEIVER_BROADCAST"));
        Log.d("Survey Broadcast", " Broadcast Registered [Time]");

        // A radial time dialog kept in the activity's fragment manager under this tag gets this
        // fragment as its listener again, so a dialog that outlives a recreation reports to the
        // current instance.
        TimePickerDialog tp = (TimePickerDialog) requireActivity().getFragmentManager().findFragmentByTag("Timepickerdialog");
        if (tp != null) tp.setOnTimeSetListener(this);
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hour, int minute) {
        settimeFormat(hour, minute);
    }

    /**
     * Zero-pads hour and minute into "HH:mm" and writes it to the answer field. For example, hour
     * 7 and minute 5 give "07:05", and hour 14 and minute 30 give "14:30". Both onTimeSet
     * overloads end here.
     */
    void settimeFormat(int hour, int minute) {
        String time;
        if (hour < 10) {
            time = "0" + hour;
        } else {
            time = hour + "";
        }
        if (minute < 10) {
            time = time + ":" + "0" + minute;

        } else {
            time = time + ":" + minute;
        }

        timeAnswer.setText(time);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // The answer is empty when the field text is empty. With mandatory 1, an empty answer is
        // blocked with a toast. With mandatory 2, an empty answer is saved as empty and then needs
        // a justification note.
        if (id == R.id.forward || id == R.id.nav_proceed_btn) {
            if ((question.getMandatory() == 1) && timeAnswer.getText().toString().isEmpty()) {
                Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.question_is_mandatory), Toast.LENGTH_LONG).show();
            } else if ((question.getMandatory() == 2) && timeAnswer.getText().toString().isEmpty()) {
                if (fromFlag) {
                    saveFlaggedData();
                    // Flagged mode looks up the server-side note; normal mode uses getJustNote. If
                    // no note exists, the justification dialog opens instead of navigating.
                    JustNote note = basePresenter.getServerJustNote(questionId, respondentId);
                    if (note == null) {
                        showJustificationNoteDialog(surveyId, respondentId, questionId, position, fromPreview);
                    } else {
                        // The navigation broadcast carries this question's position and "preview"
                        // or "question", according to from_preview.
                        Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                        intent.putExtra("position", position);
                        intent.putExtra("type", fromPreview ? "preview" : "question");
                        requireActivity().sendBroadcast(intent);
                    }
                } else {
                    saveResponse();
                    JustNote note = basePresenter.getJustNote(questionId, respondentId);
                    if (note == null) {
                        showJustificationNoteDialog(surveyId, respondentId, questionId, position, fromPreview);
                    } else {
                        Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                        intent.putExtra("position", position);
                        intent.putExtra("type", fromPreview ? "preview" : "question");
                        requireActivity().sendBroadcast(intent);
                    }
                }

            } else {

                // This branch runs for a non-empty answer, or for an empty one whose mandatory
                // value is neither 1 nor 2. It saves and removes any stored justification note for
                // this question and respondent.
                if (fromFlag) {
                    saveFlaggedData();
                    basePresenter.deleteServerJustNote(questionId, respondentId);
                } else {
                    saveResponse();
                    basePresenter.deleteJustNote(questionId, respondentId);
                }
                Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                intent.putExtra("position", position);
                intent.putExtra("type", fromPreview ? "preview" : "question");
                requireActivity().sendBroadcast(intent);
            }
        } else if (id == R.id.back || id == R.id.nav_cancel_btn) {
            // Back and cancel both defer to the activity's back handling, without saving here;
            // onPause may still save.
            requireActivity().onBackPressed();
        } else if (id == R.id.set_time || id == R.id.time) {
            if (question.getQuestionType() == StaticVariables.DATE_TIME_PICKER) {
                disPlayDateTimePicker();
            } else {
                // The spinner dialog starts at the current hour and minute in 24-hour mode. Its
                // result arrives through onTimeSet(TimePicker, int, int).
                final Calendar c = Calendar.getInstance();
                SupportedTimePickerDialog spinnerTimePickerDialog = new SupportedTimePickerDialog(getContext(), R.style.SpinnerTimePickerDialogTheme, this, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
                spinnerTimePickerDialog.show();

            }
        }
    }

    /**
     * Builds a custom dialog around the date-time picker. Every change writes year, month+1 (the
     * picker month is zero-based) and day, then two spaces and hour:minute, all unpadded, into
     * both the preview label and the answer field, so the answer updates live. OK only closes the
     * dialog. Cancel clears the answer. Dismissing with back keeps the last picked value.
     */
    private void disPlayDateTimePicker() {
        final Dialog dialog = new Dialog(requireActivity(), new ThemeSwitcher(getContext()).setAlertDialogTheme());
        LayoutInflater inflater = getLayoutInflater();
        View v = inflater.inflate(R.layout.date_time_picker_layout, null);
        DateTimePicker dateTimePicker = v.findViewById(R.id.dateTimePicker);
        TextView selectedDateTime = v.findViewById(R.id.date_time_picker_show_text);
        TextView ok = v.findViewById(R.id.ok);
        TextView cancel = v.findViewById(R.id.cancel);
        dateTimePicker.setDividerColor(Color.parseColor("#000000"));
        dateTimePicker.setDividerThickness(2);
        Calendar maxDate = Calendar.getInstance();
        // The upper limit is December 31 of the current year, with the current time of day kept.
        maxDate.set(maxDate.get(Calendar.YEAR), Calendar.DECEMBER, 31);
        dateTimePicker.setMaxDate(maxDate.getTimeInMillis());
        dateTimePicker.setOnChangedListener((picker, year, month, day, hour, minute, second) -> {
            selectedDateTime.setText(year + "-" + (month + 1) + "-" + day + "  " + hour + ":" + minute);
            timeAnswer.setText(year + "-" + (month + 1) + "-" + day + "  " + hour + ":" + minute);
        });
        ok.setOnClickListener(view -> dialog.dismiss());
        cancel.setOnClickListener(view -> {
            timeAnswer.setText("");
            dialog.dismiss();
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(v);
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    /**
     * An existing response is updated with the raw field text. A new one is inserted with ":00"
     * appended as seconds, so "14:30" is stored as "14:30:00". The copied-response store and the
     * cleared abruptDestroy flag follow in both cases.
     */
    public void saveResponse() {

        String responseText = timeAnswer.getText().toString();

        if (hasOld) {
            basePresenter.updateResponse(oldResponse.getId(), responseText, null, 0);
        } else {

            basePresenter.saveResponse(
                    surveyId, respondentId, questionId, 0,
                    responseText + ":00", question.getQuestionType(), 0, 0,
                    question.getCompliance(), "", 0, 0,
                    "", 1, 0, "", 0, 0
            );
        }

        // The copied response gets the field text without the ":00" suffix.
        basePresenter.saveCopiedResponse(timeAnswer.getText().toString(), questionId, respondentId, surveyId);
        abruptDestroy = false;
    }

    /**
     * A stored response takes priority. Otherwise the field is prefilled with the current
     * date-time or time from StaticVariables, by question type. Exceptions are logged and not
     * rethrown.
     */
    public void setOldData() {
        try {
            oldResponse = basePresenter.getResponse(respondentId, questionId);
            if (oldResponse != null) {
                hasOld = true;
                timeAnswer.setText(oldResponse.getReponseValue());
            } else if (question.getQuestionType() == StaticVariables.DATE_TIME_PICKER) {
                timeAnswer.setText(StaticVariables.getCurrentDateTime());
            } else {
                timeAnswer.setText(StaticVariables.getCurrentTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
    }

    public void setOldFlaggedData() {
        // The flagged record is looked up by the question's server id, not the local questionId.
        // When none exists, oldFlaggedResponse is null and the field keeps its current text.
        oldFlaggedResponse = basePresenter.getFlaggedResponse(respondentId, surveyId, question.getServerId());
        if (oldFlaggedResponse != null) {
            timeAnswer.setText(oldFlaggedResponse.getResponseValue());
            // The field takes the flagged response value, and the read-only panel takes its old
            // value.
            answerProvided.setText(oldFlaggedResponse.getOldResponseValue());
        }
    }

    public void saveFlaggedData() {
        // With no loaded flagged record a new one is inserted; otherwise the loaded record is
        // updated through its responseId. oldFlaggedResponse is assigned only in
        // setOldFlaggedData.
        if (oldFlaggedResponse == null) {
            basePresenter.saveFlaggedResponse(surveyId, respondentId, questionId, 0, timeAnswer.getText().toString(), question.getQuestionType());
        } else {
            basePresenter.updateFlaggedQuestionResponse(timeAnswer.getText().toString(), questionId, oldFlaggedResponse.getResponseId());
        }
        abruptDestroy = false;
    }

    @Override
    protected void onPermissionGranted() {

    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        settimeFormat(hourOfDay, minute);
    }

    /**
     * Receives the in-fragment save broadcast registered in onResume. Any type extra other than
     * "unregister" triggers a save in the current mode. Either way abruptDestroy is cleared, so
     * the next onPause skips its own save.
     */
    private class SaveDataBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Survey Broadcast", " Broadcast received [Radio]");
            // getStringExtra returns null when the intent has no "type" extra, so the sender must
            // include it.
            if (!intent.getStringExtra("type").contentEquals("unregister")) {
                if (fromFlag) {
                    saveFlaggedData();
                } else {
                    saveResponse();
                }
            }

            abruptDestroy = false;
        }
    }

    /**
     * unregisterReceiver throws when the receiver is not registered. That exception is logged and
     * swallowed, so onPause can call this method without guarding.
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


}
