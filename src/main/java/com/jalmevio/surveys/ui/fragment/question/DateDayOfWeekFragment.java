/*
 * Shows a day-of-week spinner for one survey question, copies the chosen day into a text field,
 * and stores that text as a normal response or, when the fragment is opened for a flagged
 * question, as a flagged response. Arguments fix the question, survey, respondent and position.
 * onCreateView and onResume load any saved answer into the views, and onClick, the save broadcast
 * receiver and onPause write it back through the shared Database handle. abruptDestroy is set true
 * on resume and cleared by each save, so onPause only saves when no other path already did.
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
import com.jalmevio.surveys.model.FlaggedResponse;
import com.jalmevio.surveys.model.JustNote;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.ui.fragment.BaseFragment;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Class purpose: A fragment containing the view for selecting a day of the week as the answer to a survey question
 */

public class DateDayOfWeekFragment extends BaseFragment implements View.OnClickListener {

    ImageButton forward, back;
    Button initiatePayment, navCancelBtn;
    Spinner spinnerDays;
    EditText dateAnswer;
    TextView view;
    /**
     * Spinner entries: index 0 is a placeholder, and indexes 1 to 7 are Sunday to Saturday, which
     * matches the Calendar day-of-week numbers used for the default selection.
     */
    ArrayList<String> days;

    SaveDataBroadcast saveBroadcast;

    int surveyId, questionId, position, respondentId;

    /**
     * hasOld tells saveResponse to update the existing row instead of inserting one; it becomes
     * true once a stored response is loaded or a freshly inserted one is read back.
     */
    boolean hasOld = false, fromPreview = false;
    /**
     * Currently selected day text; it is emptied when the placeholder entry is chosen.
     */
    String day = "";
    Response oldResponse;
    Question question;
    FlaggedResponse oldFlaggedResponse;
    TextView answerProvidedLabel, answerProvided;
    ScrollView answerProvidedLayout;
    Database db;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.nq_date_day_of_week_layout, container, false);
        inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        tf = Typeface.createFromAsset(requireActivity().getAssets(), "font/inter_regular.ttf");
        dateAnswer = mainView.findViewById(R.id.date);
        forward = mainView.findViewById(R.id.forward);
        back = mainView.findViewById(R.id.back);
        initiatePayment = mainView.findViewById(R.id.nav_proceed_btn);
        navCancelBtn = mainView.findViewById(R.id.nav_cancel_btn);
        spinnerDays = mainView.findViewById(R.id.days);
        view = mainView.findViewById(R.id.view);
        view.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setDateHeader());
        view.setTypeface(tf);

        answerProvidedLayout = mainView.findViewById(R.id.answer_provided_layout);
        answerProvidedLabel = mainView.findViewById(R.id.answer_provided_label);
        answerProvided = mainView.findViewById(R.id.answer_provided);
        answerProvided.setText("");
        answerProvidedLayout.setVisibility(View.GONE);
        answerProvidedLabel.setTypeface(tf, Typeface.BOLD);
        answerProvided.setTypeface(tf);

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

        // fromPreview hides the back button and marks the forward broadcast as a preview, while
        // fromFlag switches loading and saving to the flagged-response methods.
        fromPreview = getArguments().getBoolean("from_preview", false);
        fromFlag = getArguments().getBoolean("flag", false);

        back.setVisibility(fromPreview ? View.GONE : View.VISIBLE);

        days = new ArrayList<>();
        // Must run before setOldData below, because restoring a saved answer looks up its index in
        // days and selects it on the adapter that getDay sets.
        getDay();
        
        spinnerDays.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Any selection, including one made programmatically by setOldData, copies that
                // day into the answer field through displayDate.
                day = days.get(position);
                displayDate();
                ((TextView) view).setGravity(Gravity.CENTER);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        position = getArguments().getInt("position");
        respondentId = getArguments().getInt("respondent_id");
        questionId = getArguments().getInt("question_id", 0);
        surveyId = getArguments().getInt("survey_id", 0);
        db = new Database(requireActivity());
        db.open();
        // question is needed by every save, by the mandatory check in onClick and by the flagged
        // lookup, so it is read once here while the database is open.
        question = db.getQuestion(questionId);
        if (fromFlag) {
            answerProvidedLayout.setVisibility(View.VISIBLE);
            setOldFlaggedData();
        } else {
            answerProvidedLayout.setVisibility(View.GONE);
            setOldData();
        }
        db.close();

        Log.d("Survey is mandatory", question.getMandatory() + "");

        return mainView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        try {
            // abruptDestroy is still true only if nothing has saved since onResume, so leaving the
            // screen without pressing forward or receiving a save broadcast still persists the
            // current text.
            if (abruptDestroy) {
                if (fromFlag)
                    saveFlaggedData();
                else
                    saveResponse();
                db.close();
            }

            // Pairs with the registration done in onResume.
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
        // Set on every resume; each save path clears it again.
        abruptDestroy = true;

        // Reloads the stored answer each time the fragment returns to the foreground, overwriting
        // the fields with what was last saved.
        if (fromFlag)
            setOldFlaggedData();
        else
            setOldData();

        saveBroadcast = new SaveDataBroadcast();
        // The receiver exists only while the fragment is resumed; onPause unregisters it.
        requireActivity().registerReceiver(saveBroadcast, new IntentFilter("com.jalmevio.surveys.IN_FRAGMENT_SAVE_RECEIVER_BROADCAST"));
        Log.d("Survey Broadcast", " Broadcast Registered [Textbox]");
    }

    @Override
    protected void onPermissionGranted() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_proceed_btn:
            case R.id.forward:
                // Mandatory level 1 refuses to move on while the answer field is empty. Level 2
                // lets an empty answer through only with a justification note. Any other level, or
                // a non-empty answer, saves the answer and removes an existing note.
                if (question.getMandatory() == 1 && dateAnswer.getText().toString().isEmpty()) {
                    Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.question_is_mandatory), Toast.LENGTH_LONG).show();
                } else if (question.getMandatory() == 2 && dateAnswer.getText().toString().isEmpty()) {
                    if(fromFlag) {
                        saveFlaggedData();
                        // saveFlaggedData leaves db open, so the server note lookup runs on that
                        // connection before it is closed here.
                        boolean noServerNote = db.getServerJustNote(questionId, respondentId) == null;
                        db.close();
                        if (noServerNote) {
                            showJustificationNoteDialog();
                        } else {
                            Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                            intent.putExtra("position", position);
                            intent.putExtra("type", fromPreview ? "preview" : "question");
                            requireActivity().sendBroadcast(intent);
                        }
                    } else {
                        saveResponse();
                        db.open();
                        // A note already saved for this question lets the user move on at once;
                        // otherwise the dialog asks for one, and saveJustificationNote sends the
                        // broadcast after saving it.
                        JustNote justNote = db.getJustNote(questionId, respondentId);
                        db.close();
                        if (justNote == null) {
                            showJustificationNoteDialog();
                        } else {
                            Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                            intent.putExtra("position", position);
                            intent.putExtra("type", fromPreview ? "preview" : "question");
                            requireActivity().sendBroadcast(intent);
                        }
                    }
                } else {
                    if(fromFlag) {
                        saveFlaggedData();
                        // A filled answer no longer needs a justification note, so the note is
                        // deleted while the connection opened by the save is still open.
                        db.deleteServerJustNote(questionId, respondentId);
                    } else {
                        saveResponse();
                        db.deleteJustNote(questionId, respondentId);
                    }
                    db.close();
                    // Broadcasts the question position and whether this is a preview or a normal
                    // question to the questions receiver.
                    Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                    intent.putExtra("position", position);
                    intent.putExtra("type", fromPreview ? "preview" : "question");
                    requireActivity().sendBroadcast(intent);
                }
                break;
            case R.id.back:
            case R.id.nav_cancel_btn:
                requireActivity().onBackPressed();
                break;
        }
    }

    /**
     * Leaves db open; callers close it after any follow-up queries.
     */
    public void saveResponse() {
        db.open();
        String answer = dateAnswer.getText().toString();
        // Updates the existing row when there is one; otherwise it inserts and reads the new row
        // back, so the next save updates it instead of inserting a duplicate.
        if (hasOld)
            db.updateResponse(oldResponse.getId(), answer, null, 0);
        else {
            db.saveResponse(surveyId, respondentId, questionId, 0, answer,
                    question.getQuestionType(), 0, 0, question.getCompliance(), "",
                    0, 0, "", 1,0, "", 0, 0);
            oldResponse = db.getResponse(respondentId, questionId, false);
            hasOld = oldResponse != null;
        }
        // Marks the answer as saved so that onPause does not save it a second time.
        abruptDestroy = false;
    }

    public void setOldData() {
        try {
            oldResponse = db.open().getResponse(respondentId, questionId, false);
            if (oldResponse != null) {
                hasOld = true;
                // Stored text is trimmed before matching, because restoring the spinner uses an
                // exact indexOf on the localized day names.
                day = oldResponse.getReponseValue().trim();
                dateAnswer.setText(day);
                spinnerDays.setSelection(days.indexOf(day));
            } else if (question.getDefaultValue().contentEquals("1")) {
                // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, the same as the
                // days indexes; on a Wednesday it returns 4, which selects the Wednesday entry.
                int i = Integer.parseInt(("" + Calendar.getInstance().get(Calendar.DAY_OF_WEEK)).trim());
                spinnerDays.setSelection(i);
            }
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            db.close();
            StaticVariables.saveErrorLogs(e);
        }

    }

    public void setOldFlaggedData() {
        db.open();
        // Flagged responses are looked up by the question's server id, not by the local
        // questionId.
        oldFlaggedResponse = db.getFlaggedResponse(respondentId, surveyId, question.getServerId());
        if (oldFlaggedResponse != null) {
            hasOld = true;
            day = oldFlaggedResponse.getResponseValue().trim();
            dateAnswer.setText(day);
            spinnerDays.setSelection(days.indexOf(day));
            // Shows the previously provided answer in the layout that onCreateView makes visible
            // for flagged questions.
            answerProvided.setText(oldFlaggedResponse.getOldResponseValue());
        }
        db.close();
    }

    public void saveFlaggedData() {
        db.open();
        // The first save inserts and then reloads by server id, so later saves update by response
        // id instead.
        if (oldFlaggedResponse == null) {
            db.saveFlaggedResponse(surveyId, respondentId, questionId, 0, dateAnswer.getText().toString(), question.getQuestionType());
            oldFlaggedResponse = db.getFlaggedResponse(respondentId, surveyId, question.getServerId());
        } else
            db.updateFlaggedQuestionResponse(dateAnswer.getText().toString(), questionId, oldFlaggedResponse.getResponseId());
        // Leaves db open; callers close it.
        abruptDestroy = false;
    }

    /**
     * Exceptions, such as unregistering a receiver that is not registered, are logged instead of
     * thrown.
     */
    public void unregisterBroadcast() {
        try {
            requireActivity().unregisterReceiver(saveBroadcast);
            Log.d("Survey Broadcast", " Broadcast Unregistered [Radio]");
        } catch (Exception e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }

    }

    /**
     * Builds the placeholder plus seven localized day names in Calendar order and binds them to
     * the spinner.
     */
    public void getDay() {
        days.add("- - - - - -");
        days.add(requireActivity().getResources().getString(R.string.sunday));
        days.add(requireActivity().getResources().getString(R.string.monday));
        days.add(requireActivity().getResources().getString(R.string.tuesday));
        days.add(requireActivity().getResources().getString(R.string.wednesday));
        days.add(requireActivity().getResources().getString(R.string.thursday));
        days.add(requireActivity().getResources().getString(R.string.friday));
        days.add(requireActivity().getResources().getString(R.string.saturday));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_item, days);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDays.setAdapter(adapter);
    }

    public void displayDate() {
        Log.d("Survey day empty", day);
        // The placeholder empties day, and an empty day leaves the answer field unchanged, so
        // choosing the placeholder keeps any text already there.
        if (day.contentEquals("- - - - - -"))
            day = "";
        if (!day.isEmpty())
            dateAnswer.setText(day);
    }

    /* A broadcast receiver which saves the current answer unless the broadcast type is "unregister"
     */
    private class SaveDataBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Survey Broadcast", " Broadcast received [Radio]");
            // type is read without a null check, so a broadcast with no type extra would throw
            // here; "unregister" skips the save.
            String type = intent.getStringExtra("type");
            if (!type.contentEquals("unregister")) {
                if(fromFlag)
                    saveFlaggedData();
                else
                    saveResponse();
                db.close();
            }
            // Cleared in both cases so that the next onPause does not save again.
            abruptDestroy = false;
        }
    }

    /**
     * Opens a cancellable dialog asking for a reason. Only a non-empty reason is saved, and saving
     * closes the dialog; an empty reason shows an error on the input layout instead.
     */
    public void showJustificationNoteDialog() {
        PreferenceManager.getDefaultSharedPreferences(requireActivity());

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.justification_note_dialog, null);
        dialogBuilder.setView(dialoglayout);

        dialogBuilder.setCancelable(true);
        dialog = dialogBuilder.create();
        dialog.show();

        TextView header = dialoglayout.findViewById(R.id.header);
        EditText reason = dialoglayout.findViewById(R.id.reason);
        TextInputLayout reasonLayout = dialoglayout.findViewById(R.id.answer_til);
        TextView description = dialoglayout.findViewById(R.id.description);
        TextView note = dialoglayout.findViewById(R.id.note);
        Button save = dialoglayout.findViewById(R.id.save);
        TextView cancel = dialoglayout.findViewById(R.id.cancel);

        cancel.setTextColor(new ThemeSwitcher(requireActivity()).setColorAccent());
        save.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorAccent());
        header.setTypeface(tf, Typeface.BOLD);
        reason.setTypeface(tf);
        description.setTypeface(tf);
        save.setTypeface(tf);
        note.setTypeface(tf);
        cancel.setTypeface(tf);

        cancel.setOnClickListener(view -> dialog.dismiss());

        save.setOnClickListener(view -> {
            String shortAnswerTxt = reason.getText().toString();
            if (!shortAnswerTxt.isEmpty()) {
                // Hides the keyboard before the dialog closes.
                if (reason.isFocused()) {
                    reason.clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(reason.getWindowToken(), 0);
                }
                saveJustificationNote(shortAnswerTxt);
                dialog.dismiss();

            } else {
                reasonLayout.setError(requireActivity().getResources().getString(R.string.just_note_error_msg));
            }
        });
    }

    public void saveJustificationNote(String reason) {
        db.open();
        // Only a successful save shows the toast and sends the navigation broadcast; if the save
        // fails, the user stays on this question.
        boolean saved = db.saveJustificationNote(surveyId, respondentId, questionId, reason, 0, 0, 0);
        db.close();
        if (saved) {
            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.just_note_saved), Toast.LENGTH_LONG).show();

            Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
            intent.putExtra("position", position);
            intent.putExtra("type", fromPreview ? "preview" : "question");
            requireActivity().sendBroadcast(intent);
        }
    }
}
