/*
 * Shows one single-choice survey question as a drop-down, restores any stored answer into it, and
 * writes the choice back through basePresenter: as a normal response, or as a flagged-response
 * correction when the "flag" argument is set. onCreateView reads the ids from the arguments, loads
 * the question and its options, puts a placeholder in front and attaches the listener that keeps
 * selectedId current. onResume reloads the stored answer, sets abruptDestroy and registers a
 * receiver so the host can request a save. onPause saves if nothing has cleared abruptDestroy
 * since, then unregisters the receiver. Next checks the mandatory and other-text rules, broadcasts
 * skip changes, saves, and tells the host what to show through a QUESTIONS_BROADCAST intent.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.activity.adapter.SpinnerAdapter;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.CopiedResponse;
import com.jalmevio.surveys.model.FlaggedResponse;
import com.jalmevio.surveys.model.Option;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.ui.fragment.BaseFragment;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.util.ArrayList;

public class SpinnerFragment extends BaseFragment implements  View.OnClickListener {
    ImageButton back, forward;
    Button initiatePayment, navCancelBtn;
    TextView emptyTxt;
    Question question;
    /**
     * 0 means nothing chosen and -1 means the question has no options; any other value is used as
     * an option server id in every lookup and save.
     */
    int selectedId = 0;
    ArrayList<Option> options;
    Spinner spinner;
    SpinnerAdapter adapter;
    TextView answerProvidedLabel, answerProvided;
    ScrollView answerProvidedLayout;
    Response oldResponse;
    FlaggedResponse oldFlaggedResponse;
    /**
     * hasOld decides between updating oldResponse and inserting a new response; initialSelection
     * marks the first selection callback as coming from setup rather than the user.
     */
    boolean hasOld = false, fromPreview = false, skipChange = false, initialSelection = true;
    SaveDataBroadcast saveBroadcast;
    int position, respondentId, questionId, surveyId;
    /**
     * Taken from the chosen option and passed only when a new response row is inserted.
     */
    int compliance = 0;
    String complainceRemarks = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nq_spinner_layout, container, false);
        DaggerAppComponent.create().inject(this);
        inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        tf = Typeface.createFromAsset(requireActivity().getAssets(), "font/inter_regular.ttf");
        spinner = view.findViewById(R.id.ettextSelectbox);
        emptyTxt = view.findViewById(R.id.empty_txt);
        emptyTxt.setTypeface(tf);
        emptyTxt.setVisibility(View.GONE);
        forward = view.findViewById(R.id.forward);
        back = view.findViewById(R.id.back);
        initiatePayment = view.findViewById(R.id.nav_proceed_btn);
        navCancelBtn = view.findViewById(R.id.nav_cancel_btn);
        answerProvidedLayout = view.findViewById(R.id.answer_provided_layout);
        answerProvidedLabel = view.findViewById(R.id.answer_provided_label);
        answerProvided = view.findViewById(R.id.answer_provided);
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
        position = getArguments().getInt("position");
        respondentId = getArguments().getInt("respondent_id");
        questionId = getArguments().getInt("question_id", 0);
        surveyId = getArguments().getInt("survey_id", 0);
        fromFlag = getArguments().getBoolean("flag", false);
        question = basePresenter.getQuestion(questionId);
        // The list is changed in place just below, so position 0 of the spinner is always the
        // placeholder.
        options = basePresenter.getOptions(question, fromFlag, respondentId, surveyId, questionId);

        // Placeholder entry shown before anything is chosen
        options.add(0, new Option("- - -"));
        adapter = new SpinnerAdapter(options, requireActivity());
        spinner.setAdapter(adapter);
        // Restoring old data calls setSelection before the listener is attached, and the spinner
        // still reports that selection to the listener later, so this flag lets the handler
        // recognise it.
        initialSelection = true;
        if (fromFlag) {
            answerProvidedLayout.setVisibility(View.VISIBLE);
            setOldFlaggedData();
        } else {
            answerProvidedLayout.setVisibility(View.GONE);
            setOldData();
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            selectedId = (int) id;
            // Captured before clearing, so only the first callback counts as setup and every later
            // one counts as a user choice.
            boolean fromSetup = initialSelection;
            initialSelection = false;
            // A zero id means no answer, so the compliance values are not read for it.
            if (selectedId == 0) {
                return;
            }
            compliance = basePresenter.getOption(selectedId).getIsCompliance();
            complainceRemarks = basePresenter.getOption(selectedId).getComplianceRemarks();

            Option option = (Option) parent.getAdapter().getItem(position);
            // Choosing an "other" option by hand opens the dialog for its free text at once; a
            // restored selection does not, so returning to an answered question shows no dialog.
            if (option.getOther() == 1 && !fromSetup) {
                if (fromFlag) {
                    showFlagOtherOptionDialog(option, questionId, respondentId);
                } else {
                    showOtherOptionDialog(option, questionId, respondentId);
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            selectedId = 0;
        }
    });

        // Only the placeholder is left when basePresenter returned no options. The -1 makes Next
        // match neither the other-text check nor the mandatory checks, so it goes straight to the
        // save-and-advance branch.
        if (options.size() == 1) {
            spinner.setVisibility(View.GONE);
            emptyTxt.setVisibility(View.VISIBLE);
            selectedId = -1;
        }
        fromPreview = getArguments().getBoolean("from_preview", false);
        back.setVisibility(fromPreview ? View.GONE : View.VISIBLE);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        try {
            // onResume set this to true, and each save path and the save receiver clear it, so
            // data is only saved here when the user leaves without Next or a host-requested save.
            if (abruptDestroy) {
                if (fromFlag)
                    saveFlaggedData();
                else
                    saveResponse();
            }
            unregisterBroadcast();
        } catch (Exception ex) {
            StaticVariables.saveErrorLogs(ex);
            Log.e("Survey Exception", "Error", ex);
        }
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Also reloads the stored answer, so a value saved while paused shows again when the
        // fragment returns.
        abruptDestroy = true;
        if (fromFlag) {
            setOldFlaggedData();
        } else {
            setOldData();
        }
        //registering the broadcast
        saveBroadcast = new SaveDataBroadcast();
        // The receiver is registered on every resume and removed in onPause, so at most one is
        // active at a time.
        requireActivity().registerReceiver(saveBroadcast, new IntentFilter("com.jalmevio.surveys.IN_FRAGMENT_SAVE_RECEIVER_BROADCAST"));
        Log.d("Survey Broadcast", " Broadcast Registered [Spinner]");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forward:
            case R.id.nav_proceed_btn:
                // Runs only for a real option: if it is an "other" option without stored free
                // text, the dialog is shown again and nothing is saved or navigated.
                if (selectedId > 0 && !checkOtherOptionProvided()) {
                    Option option = basePresenter.getOption(selectedId);
                    if (fromFlag) {
                        showFlagOtherOptionDialog(option, questionId, respondentId);
                    } else {
                        showOtherOptionDialog(option, questionId, respondentId);
                    }
                } else if (question.getMandatory() == 1 && selectedId == 0) {
                    Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.question_is_mandatory), Toast.LENGTH_LONG).show();
                } else if (question.getMandatory() == 2 && selectedId == 0) {
                    if (!fromFlag) {
                        saveResponse();
                        if(basePresenter.getJustNote(questionId,respondentId) == null) {
                            showJustificationNoteDialog(surveyId, respondentId, questionId, position, fromPreview);
                        } else {
                            Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                            intent.putExtra("position", position);
                            intent.putExtra("type", fromPreview ? "preview" : "question");
                            requireActivity().sendBroadcast(intent);
                        }
                    }
                } else {
                    // Runs first so skipChange is up to date before getNextAction reads it below.
                    sendSkipQuestions();
                    if (fromFlag){
                        saveFlaggedData();
                        // A real answer makes any earlier justification note obsolete, so it is
                        // deleted in both modes.
                        basePresenter.deleteServerJustNote(questionId, respondentId);
                    } else {
                        saveResponse();
                        basePresenter.deleteJustNote(questionId, respondentId);
                    }

                    Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                    intent.putExtra("position", position);
                    intent.putExtra("type", basePresenter.getNextAction(fromPreview, skipChange));
                    requireActivity().sendBroadcast(intent);
                }
                break;
            case R.id.back:
            case R.id.nav_cancel_btn:
                // Only skip state is sent here; saving is left to onPause, where abruptDestroy is
                // still true.
                sendSkipQuestions();
                requireActivity().onBackPressed();
                break;
        }
    }

    /**
     * Reads the stored response, whose value is the option server id as text, and selects the
     * matching spinner entry. A missing option or a non-numeric value throws, and the exception is
     * logged.
     */
    public void setOldData() {
        try {
            oldResponse = basePresenter.getResponse(respondentId, questionId);
            if (oldResponse != null) {
                hasOld = true;
                selectedId = Integer.parseInt(oldResponse.getReponseValue());
                compliance = basePresenter.getOption(selectedId).getIsCompliance();
                complainceRemarks = basePresenter.getOption(selectedId).getComplianceRemarks();
                int i = 0;
                for (Option option : options) {
                    // Matches by server id rather than index, because the placeholder shifts every
                    // index by one.
                    if (option.getServerId() == selectedId) {
                        spinner.setSelection(i);
                    }
                    i++;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            StaticVariables.saveErrorLogs(ex);
        }
    }

    /**
     * The first call inserts a row and reads it back, so every later call in the fragment's life
     * updates that row instead of inserting another.
     */
    public void saveResponse() {
        String selectedAnswer = String.valueOf(selectedId);
        if (hasOld) {
            basePresenter.updateResponse(oldResponse.getId(), selectedAnswer, null,0);
        } else {
            basePresenter.saveResponse(surveyId, respondentId, questionId, 0, selectedAnswer, question.getQuestionType(), 0, 0, compliance, "", 0, 0, "", 1, 0, "", 0, 0);
            oldResponse = basePresenter.getResponse(respondentId, questionId);
            hasOld = oldResponse != null;
        }
        // No option matches 0 or -1, so no reference answer is written for an empty answer.
        for (Option option : options) {
            if (option.getServerId() == selectedId) {
                basePresenter.saveReferenceQuestionResponse(option.getTitle(), question, respondentId, surveyId, questionId);
                break;
            }
        }
        saveCopiedResponse();
        abruptDestroy = false;

    }

    /**
     * The stored flagged value becomes the selection, and the option matching its older value is
     * shown as the previous answer in answerProvided.
     */
    public void setOldFlaggedData() {
        try {
            oldFlaggedResponse = basePresenter.getFlaggedResponse(respondentId, surveyId, question.getServerId());
            if (oldFlaggedResponse != null) {
                selectedId = Integer.parseInt(oldFlaggedResponse.getResponseValue());
                compliance = basePresenter.getOption(selectedId).getIsCompliance();
                complainceRemarks = basePresenter.getOption(selectedId).getComplianceRemarks();
                int i = 0;
                for (Option option : options) {
                    if (option.getServerId() == selectedId) {
                        spinner.setSelection(i);

                    }
                    if (option.getServerId() == Integer.parseInt(oldFlaggedResponse.getOldResponseValue())) {
                        answerProvided.setText(option.getTitle());

                    }
                    i++;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            StaticVariables.saveErrorLogs(ex);
        }
    }

    /**
     * Inserts a flagged response when none was loaded, otherwise updates it by its response id;
     * oldFlaggedResponse is not reloaded after an insert.
     */
    public void saveFlaggedData() {
        String selectedAnswer = String.valueOf(selectedId);
        if (oldFlaggedResponse == null) {
            basePresenter.saveFlaggedResponse(surveyId, respondentId, questionId, 0, selectedAnswer, question.getQuestionType());
        } else {
            basePresenter.updateFlaggedQuestionResponse(selectedAnswer, questionId, oldFlaggedResponse.getResponseId());
        }
        abruptDestroy = false;
    }

    @Override
    protected void onPermissionGranted() {

    }

    /**
     * Exceptions are caught because unregisterReceiver throws if this receiver is not currently
     * registered.
     */
    public void unregisterBroadcast() {
        //Unregister the broadcast
        try {
            requireActivity().unregisterReceiver(saveBroadcast);
            Log.d("Survey Broadcast", " Broadcast Unregistered [Radio]");
        } catch (Exception exception) {
            StaticVariables.saveErrorLogs(exception);
            exception.printStackTrace();
        }
    }

    /**
     * Example: option 5 has skip list "3,4" and option 6 has "7". Choosing 5 puts [3,4] and pops
     * [7]; choosing nothing pops all three. Entries must be plain comma-separated integers, or
     * parseInt throws.
     */
    public void sendSkipQuestions() {
        ArrayList<Integer> put = new ArrayList<>();
        ArrayList<Integer> pop = new ArrayList<>();

        for (Option option : question.getOptions()) {
            if (!TextUtils.isEmpty(option.getSkipQuestionNumbers())) {
                String skipNums[] = option.getSkipQuestionNumbers().split(",");
                if (option.getServerId() == selectedId) {
                    for (String num : skipNums) {
                        put.add(Integer.parseInt(num));
                    }
                } else {
                    for (String num : skipNums) {
                        pop.add(Integer.parseInt(num));
                    }
                }
            }
        }

        if (pop.size() > 0 || put.size() > 0) {
            Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
            intent.putExtra("type", "skip");
            intent.putIntegerArrayListExtra("put_ids", put);
            intent.putIntegerArrayListExtra("pop_ids", pop);
            requireActivity().sendBroadcast(intent);
        }

        // Tells getNextAction whether the route may have changed: some questions were popped, or
        // this question is a show-if question.
        skipChange = pop.size() > 0 || basePresenter.isShowIfQuestion(questionId);

    }

    /**
     * Only for questions marked as copied: stores the chosen option's title, or "" if getOption
     * finds no option, inserting or updating a single copied row.
     */
    public void saveCopiedResponse() {
        if (basePresenter.copiedQuestion(questionId)) {
            CopiedResponse copiedResponse = basePresenter.getCopiedResponse(respondentId, 1, questionId);
            Option option = basePresenter.getOption(selectedId);
            String value = option == null ? "" : option.getTitle();
            if (copiedResponse == null) {
                basePresenter.saveCopiedResponse(surveyId, respondentId, questionId, value);
            } else {
                basePresenter.updateCopiedResponse(copiedResponse.getId(), value);
            }
        }
    }

    /**
     * Only called when selectedId is positive. Non-"other" options always pass; an "other" option
     * passes only if its free-text response is stored for the current mode.
     */
    public boolean checkOtherOptionProvided() {
        int isOther = basePresenter.getOption(selectedId).getOther();
        boolean provided = true;
        if (isOther == 1) {

            if (fromFlag) {
                provided = basePresenter.getFlagOtherOptionResponse(questionId, respondentId, selectedId) != null;
            } else {
                provided = basePresenter.getOtherOptionResponse(questionId, respondentId, selectedId) != null;
            }
        }
        return provided;
    }

    private class SaveDataBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Survey Broadcast", " Broadcast received [Radio]");
            // A "type" of "unregister" skips the save but still clears abruptDestroy, so onPause
            // will not save afterwards either.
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


}
