/*
 * Shows a month-picker survey question and stores the chosen month's label as the answer text,
 * then moves the survey on to the next question. onCreateView fills the spinner, reads the
 * question and ids from the arguments, and restores any saved answer. Picking a spinner item
 * copies the month label into dateAnswer, and every save and the mandatory check read that field.
 * fromFlag chooses between two storage paths: flagged responses with server justification notes,
 * or ordinary responses with local notes. Saves happen on forward, on the save broadcast
 * registered in onResume, or in onPause while abruptDestroy is still true, and the save methods
 * leave the database open for their callers to close.
 */
package com.jalmevio.surveys.ui.fragment.question;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.FlaggedResponse;
import com.jalmevio.surveys.model.JustNote;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.ui.fragment.BaseFragment;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Implements OnClickListener so one onClick handles the forward, proceed, back and cancel buttons.
 */
public class DateMonthFragment extends BaseFragment implements View.OnClickListener {
    TextView view, answerProvidedLabel, answerProvided;
    EditText dateAnswer;
    int position, respondentId, questionId, surveyId;
    ImageButton forward, back;
    Button navCancelBtn;
    Database db;
    Question question;
    Response oldResponse;
    FlaggedResponse oldFlaggedResponse;
    SaveDataBroadcast saveBroadcast;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    Spinner spinnerMonths;

    /**
     * True once a response row exists for this respondent and question, so saveResponse updates
     * that row instead of inserting another.
     */
    boolean hasOld = false;
    Button initiatePayment;
    ScrollView answerProvidedLayout;
    boolean fromPreview = false;
    /**
     * Holds 13 entries built by getMonth: the placeholder at index 0, then January to December at
     * indexes 1 to 12, so a spinner index equals the month number.
     */
    ArrayList<String> monthArrayList;
    /**
     * Label of the current spinner choice, set to empty when the placeholder is chosen and also
     * set from a restored answer.
     */
    String month = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the app's handler only when a different handler is installed, so it is not replaced
        // again each time a fragment is created.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(requireActivity()));
        }

        prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        edit = prefs.edit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.nq_date_month_layout, container, false);
        inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        tf = Typeface.createFromAsset(requireActivity().getAssets(), "font/inter_regular.ttf");
        dateAnswer = (EditText) v.findViewById(R.id.date);
        forward = (ImageButton) v.findViewById(R.id.forward);
        back = (ImageButton) v.findViewById(R.id.back);
        initiatePayment = (Button) v.findViewById(R.id.nav_proceed_btn);
        navCancelBtn = (Button) v.findViewById(R.id.nav_cancel_btn);

        spinnerMonths = (Spinner) v.findViewById(R.id.months);

        view = (TextView) v.findViewById(R.id.view);
        view.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setDateHeader());
        view.setTypeface(tf);

        answerProvidedLayout = (ScrollView) v.findViewById(R.id.answer_provided_layout);
        answerProvidedLabel = (TextView) v.findViewById(R.id.answer_provided_label);
        answerProvided = (TextView) v.findViewById(R.id.answer_provided);
        answerProvided.setText("");
        answerProvidedLayout.setVisibility(View.GONE);
        answerProvidedLabel.setTypeface(tf, Typeface.BOLD);
        answerProvided.setTypeface(tf);

        Drawable forwardBtn = getResources().getDrawable(R.drawable.chevron_back);
        Drawable backBtn = getResources().getDrawable(R.drawable.chevron_back);
        forwardBtn.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), android.graphics.PorterDuff.Mode.SRC_ATOP);
        backBtn.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
        forward.setImageDrawable(forwardBtn);
        back.setImageDrawable(backBtn);
        forward.setOnClickListener(this);
        back.setOnClickListener(this);
        initiatePayment.setOnClickListener(this);
        navCancelBtn.setOnClickListener(this);

        // The arguments bundle must be present, because every read below uses it without a null
        // check.
        fromPreview = getArguments().getBoolean("from_preview", false);
        fromFlag = getArguments().getBoolean("flag", false);

        // Back is hidden when the fragment is opened from the preview, where forward sends the
        // "preview" type instead of "question".
        back.setVisibility(fromPreview ? View.GONE : View.VISIBLE);

        monthArrayList = new ArrayList<>();
        // The adapter must be in place before the restore methods run, because they look up
        // positions in monthArrayList.
        getMonth();
        spinnerMonths.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index i maps straight into monthArrayList because the adapter was built on that
                // same list.
                month = monthArrayList.get(i);
                displayDate();
                ((TextView) view).setGravity(Gravity.CENTER);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        position = getArguments().getInt("position");
        respondentId = getArguments().getInt("respondent_id");
        questionId = getArguments().getInt("question_id", 0);
        surveyId = getArguments().getInt("survey_id", 0);
        // The database is opened here for getQuestion. The restore methods open and close it again
        // themselves, and the close below runs after them.
        db = new Database(requireActivity());
        db.open();
        question = db.getQuestion(questionId);

        // In the flagged path, the panel showing the previously given answer is made visible and
        // filled by setOldFlaggedData.
        if (fromFlag) {
            answerProvidedLayout.setVisibility(View.VISIBLE);
            setOldFlaggedData();
        } else {
            answerProvidedLayout.setVisibility(View.GONE);
            setOldData();
        }
        db.close();
        Log.d("Survey is mandatory", "" + question.getMandatory());
        return v;
    }

    @Override
    protected void onPermissionGranted() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        try {
            // abruptDestroy is set true in onResume and cleared by each save and by the broadcast,
            // so this saves only when the fragment is left without an explicit save. The save
            // methods leave the database open, which is why it is closed here.
            if (abruptDestroy) {
                if (fromFlag) {
                    saveFlaggedData();
                } else {
                    saveResponse();
                }
                db.close();
            }
            // Runs on every pause, pairing with the registration done in each onResume.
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
        // Marks the answer as unsaved until a save or the save broadcast clears the flag.
        abruptDestroy = true;
        // Restores the answer from the database on every resume. On first display this repeats the
        // restore already done in onCreateView.
        if (fromFlag) {
            setOldFlaggedData();
        } else {
            setOldData();
        }
        // A new receiver is created and registered on each resume, and onPause removes it.
        saveBroadcast = new SaveDataBroadcast();
        requireActivity().registerReceiver(saveBroadcast, new IntentFilter(
                "com.jalmevio.surveys.IN_FRAGMENT_SAVE_RECEIVER_BROADCAST"));
        Log.d("Survey Broadcast", " Broadcast Registered [Textbox]");
    }

    /**
     * Saves the current answer when the save action arrives, unless its type extra is
     * "unregister". In both cases it clears abruptDestroy, so the next onPause does not save
     * again.
     */
    private class SaveDataBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Survey Broadcast", " Broadcast received [Radio]");
            if (!intent.getStringExtra("type").contentEquals("unregister")) {
                if (fromFlag) {
                    saveFlaggedData();
                } else {
                    saveResponse();
                }
                db.close();
            }
            abruptDestroy = false;
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.forward || id == R.id.nav_proceed_btn) {
            // Mandatory value 1 means required: an empty answer blocks moving on with a toast, and
            // nothing is saved.
            if (question.getMandatory() == 1 && dateAnswer.getText().toString()
                    .isEmpty()) {
                Toast.makeText(requireActivity(),
                        requireActivity().getResources().getString(R.string.question_is_mandatory),
                        Toast.LENGTH_LONG).show();
            } else {
                // Mandatory value 2 with an empty answer allows a skip only with a justification
                // note. The empty answer is saved first. The note dialog then opens if no note
                // exists; otherwise the activity is told to advance.
                if (question.getMandatory() == 2 && dateAnswer
                        .getText()
                        .toString().isEmpty()) {
                    if (fromFlag) {
                        saveFlaggedData();
                        // saveFlaggedData left the database open, so this lookup uses that
                        // connection before the close.
                        boolean noNote = db.getServerJustNote(questionId, respondentId) == null;
                        db.close();
                        if (noNote) {
                            showJustificationNoteDialog(surveyId, respondentId, questionId,
                                    position, fromPreview);
                        } else {
                            // QUESTIONS_BROADCAST carries this question's position and says
                            // whether the flow is the preview or the normal question list.
                            Intent intent = new Intent(
                                    "com.jalmevio.surveys.QUESTIONS_BROADCAST");
                            intent.putExtra("position", position);
                            intent.putExtra("type", fromPreview ? "preview" : "question");
                            requireActivity().sendBroadcast(intent);
                        }
                    } else {
                        saveResponse();
                        JustNote note = db.open().getJustNote(questionId, respondentId);
                        db.close();
                        if (note == null) {
                            showJustificationNoteDialog(surveyId, respondentId, questionId,
                                    position, fromPreview);
                        } else {
                            Intent intent = new Intent(
                                    "com.jalmevio.surveys.QUESTIONS_BROADCAST");
                            intent.putExtra("position", position);
                            intent.putExtra("type", fromPreview ? "preview" : "question");
                            requireActivity().sendBroadcast(intent);
                        }
                    }

                } else {
                    // Reached when the answer is non-empty or the question is neither kind of
                    // mandatory. Any earlier justification note for this question and respondent
                    // is deleted before moving on.
                    if (fromFlag) {
                        saveFlaggedData();
                        db.deleteServerJustNote(questionId, respondentId);
                    } else {
                        saveResponse();
                        db.deleteJustNote(questionId, respondentId);
                    }
                    db.close();
                    Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                    intent.putExtra("position", position);
                    intent.putExtra("type", fromPreview ? "preview" : "question");
                    requireActivity().sendBroadcast(intent);
                }
            }
        } else if (id == R.id.back || id == R.id.nav_cancel_btn) {
            // Back and cancel both hand off to the activity's back handling without saving in this
            // method.
            requireActivity().onBackPressed();
        }
    }

    /**
     * Writes dateAnswer's text, which may be empty, as this question's response. It opens the
     * database and leaves it open for the caller to close. An insert fills the other columns with
     * fixed values, then reads the row back so oldResponse holds its id for later updates.
     */
    public void saveResponse() {
        db.open();
        String answer = dateAnswer.getText().toString();
        // hasOld is set by the restore methods and after the first insert, so later saves
        // update that row.
        if (hasOld) {
            db.updateResponse(oldResponse.getId(), answer, null, 0);
        } else {
            db.saveResponse(surveyId, respondentId, questionId, 0, answer,
                    question.getQuestionType(), 0, 0, question.getCompliance(), "", 0, 0, "", 1, 0, "", 0, 0);
            oldResponse = db.getResponse(respondentId, questionId, false);
            hasOld = oldResponse != null;
        }
        // Clearing abruptDestroy stops onPause from saving the same answer a second time.
        abruptDestroy = false;
    }

    /**
     * Loads the stored response into both dateAnswer and the spinner. If no response exists and
     * the question's default value is "1", it preselects the current month instead. Any exception
     * is logged and the database is closed.
     */
    public void setOldData() {
        try {
            oldResponse = db.open().getResponse(respondentId, questionId, false);
            if (oldResponse != null) {
                hasOld = true;
                month = oldResponse.getReponseValue().trim();
                dateAnswer.setText(month);
                // The stored answer is the month label itself, so indexOf finds its spinner
                // position; a label missing from the list gives -1.
                spinnerMonths.setSelection(monthArrayList.indexOf(month));
            } else {
                if (question.getDefaultValue().contentEquals("1")) {
                    // Calendar months are zero-based; index 0 of the list is the placeholder entry
                    int currentMonth = Integer.parseInt(("" + Calendar.getInstance().get(Calendar.MONTH)).trim());
                    // For example, in March Calendar.MONTH is 2, so index 3, the R.string.mar
                    // entry, is selected; the spinner listener then copies that label into
                    // dateAnswer.
                    spinnerMonths.setSelection(monthArrayList.indexOf(monthArrayList.get(currentMonth + 1)));
                }
            }
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
            db.close();
        }
    }

    /**
     * Restores a flagged answer, looked up by the question's server id rather than by questionId,
     * and shows the earlier value in answerProvided. If nothing is stored, the fields stay as they
     * are.
     */
    public void setOldFlaggedData() {
        db.open();
        oldFlaggedResponse = db.getFlaggedResponse(respondentId, surveyId, question.getServerId());
        if (oldFlaggedResponse != null) {
            hasOld = true;
            month = oldFlaggedResponse.getResponseValue().trim();
            dateAnswer.setText(month);
            spinnerMonths.setSelection(monthArrayList.indexOf(month));
            answerProvided.setText(oldFlaggedResponse.getOldResponseValue());
        }
        db.close();
    }

    /**
     * Inserts or updates the flagged answer from dateAnswer and leaves the database open. After an
     * insert, the row is read back by server id so the next save updates it by its response id.
     */
    public void saveFlaggedData() {
        db.open();
        // Whether to insert or update depends on the stored flagged response, not on hasOld.
        if (oldFlaggedResponse == null) {
            db.saveFlaggedResponse(surveyId, respondentId, questionId, 0,
                    dateAnswer.getText().toString(), question.getQuestionType());
            oldFlaggedResponse = db.getFlaggedResponse(respondentId, surveyId, question.getServerId());
        } else {
            db.updateFlaggedQuestionResponse(dateAnswer.getText().toString(), questionId, oldFlaggedResponse.getResponseId());
        }
        abruptDestroy = false;
    }

    /**
     * Exceptions are logged rather than thrown, including the one Android raises when the receiver
     * is not registered.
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
     * Builds the month list and binds it to the spinner. It appends to monthArrayList, which
     * onCreateView creates fresh just before the call.
     */
    public void getMonth() {
        // This placeholder text must match the literal in displayDate, which treats it as no
        // choice.
        monthArrayList.add("- - - - - -");
        monthArrayList.add(requireActivity().getResources().getString(R.string.january));
        monthArrayList.add(requireActivity().getResources().getString(R.string.february));
        monthArrayList.add(requireActivity().getResources().getString(R.string.mar));
        monthArrayList.add(requireActivity().getResources().getString(R.string.april));
        monthArrayList.add(requireActivity().getResources().getString(R.string.may));
        monthArrayList.add(requireActivity().getResources().getString(R.string.june));
        monthArrayList.add(requireActivity().getResources().getString(R.string.july));
        monthArrayList.add(requireActivity().getResources().getString(R.string.august));
        monthArrayList.add(requireActivity().getResources().getString(R.string.september));
        monthArrayList.add(requireActivity().getResources().getString(R.string.october));
        monthArrayList.add(requireActivity().getResources().getString(R.string.november));
        monthArrayList.add(requireActivity().getResources().getString(R.string.december));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_item, monthArrayList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMonths.setAdapter(dataAdapter);
    }

    /**
     * Turns the placeholder into an empty month and copies any real month into dateAnswer.
     * Choosing the placeholder leaves dateAnswer's earlier text in place, so the last month picked
     * remains the answer.
     */
    public void displayDate() {
        Log.d("Survey month empty", month);
        if (month.contentEquals("- - - - - -"))
            month = "";
        if (!month.isEmpty())
            dateAnswer.setText(month);
    }
}
