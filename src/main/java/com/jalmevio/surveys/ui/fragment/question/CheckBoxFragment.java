/*
 * Shows one multiple-choice survey question as a checkbox list and keeps its answer in step with
 * stored data. onCreateView loads the question and its options, marks previously stored answers
 * (normal or flagged), and hands the shared options list to the adapter. onCheckChangedListener
 * applies exclusive-option rules, while onClick checks mandatory, count and "other" rules before
 * saving and broadcasting navigation to the host. onResume registers two receivers that onPause
 * unregisters, and the abruptDestroy flag lets onPause save only when no explicit save has
 * happened since the last resume.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.activity.adapter.CheckboxAdapter;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.FlaggedResponse;
import com.jalmevio.surveys.model.Option;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.ui.fragment.BaseFragment;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.util.ArrayList;

import org.json.JSONArray;

public class CheckBoxFragment extends BaseFragment implements View.OnClickListener, CheckboxAdapter.ItemSelectedListener {

    /**
     * Rebuilt on every check change, so any reference to it must be read again afterwards rather
     * than cached.
     */
    CheckboxAdapter adapter;
    FloatingActionButton floatingActionButton;
    ImageButton forward, back;
    Button initiatePayment, navCancelBtn;
    Question question;
    SaveDataBroadcast saveBroadcast;
    /**
     * The same list is given to the adapter, so selection flags set here or in the adapter are
     * seen by both.
     */
    ArrayList<Option> options;
    Response oldResponse;
    ListView listView;
    /**
     * position is sent back with every navigation broadcast so the host knows which question the
     * event came from.
     */
    int respondentId, questionId, position, surveyId;
    TextView erroText, showAnswerProvided, emptyTxt;
    OtherOptionSelectedBroadcast selectedBroadcast;
    FlaggedResponse oldFlaggedResponse;
    /**
     * hasOld tells saveCheckboxResponse whether to update oldResponse or create a new record;
     * skipChange is computed by sendSkipQuestions and read by getNextAction.
     */
    boolean hasOld = false, fromPreview = false, skipChange = false;
    RelativeLayout searchLayout;
    EditText searchText;
    /**
     * Set to -1 when there are no options so neither "== 0" mandatory test in onClick can fire on
     * an empty question.
     */
    int adapterCount = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.nq_checkbox_layout, container, false);
        // Injection has to run before basePresenter is used below.
        DaggerAppComponent.create().inject(this);

        //initialize context parameters
        inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        tf = Typeface.createFromAsset(requireActivity().getAssets(), "font/inter_regular.ttf");

        //initialize user interface widgets

        listView = v.findViewById(R.id.lvSurvey_listMain);
        forward = v.findViewById(R.id.forward);
        back = v.findViewById(R.id.back);
        initiatePayment = v.findViewById(R.id.nav_proceed_btn);
        navCancelBtn = v.findViewById(R.id.nav_cancel_btn);
        erroText = v.findViewById(R.id.errorText);
        showAnswerProvided = v.findViewById(R.id.show_answer_provided);
        searchLayout = v.findViewById(R.id.search_layout);
        searchText = v.findViewById(R.id.search_txt);
        showAnswerProvided.setTypeface(tf, Typeface.BOLD);
        showAnswerProvided.setVisibility(View.GONE);
        floatingActionButton = v.findViewById(R.id.add_new);
        emptyTxt = v.findViewById(R.id.empty_txt);
        emptyTxt.setTypeface(tf);
        emptyTxt.setVisibility(View.GONE);
        floatingActionButton.setVisibility(View.GONE);

        // get question position and ids
        position = getArguments().getInt("position");
        respondentId = getArguments().getInt("respondent_id", 0);
        questionId = getArguments().getInt("question_id", 0);
        surveyId = getArguments().getInt("survey_id", 0);
        fromFlag = getArguments().getBoolean("flag", false);
        fromPreview = getArguments().getBoolean("from_preview", false);
        // get options for the question to be created
        question = basePresenter.getQuestion(questionId);
        options = basePresenter.getOptions(question, fromFlag, respondentId, surveyId, questionId);

        //previously saved answer is set to the ui, from the flagged response if flagged.

        if (fromFlag) {
            showAnswerProvided.setVisibility(View.VISIBLE);
            setOldFlaggedData();

        } else {
            showAnswerProvided.setVisibility(View.GONE);
            setOldData();
        }
        // A mandatory question with a single option gets that option ticked, since it is the only
        // valid answer.
        if (options.size() == 1 && question.getMandatory() == 1) {
            options.get(0).setSelected(true);
        }
        adapter = new CheckboxAdapter(options, requireActivity(), this, true);
        listView.setAdapter(adapter);

        // With no options the list is hidden and an empty-state text shown instead.
        if (options.size() == 0) {
            listView.setVisibility(View.GONE);
            emptyTxt.setVisibility(View.VISIBLE);
        }
        // Search is offered only for two or more options; each edit re-runs the adapter filter
        // with the full text.
        if (options.size() > 1) {
            searchLayout.setVisibility(View.VISIBLE);
            Log.d("SCH", "afterTextChanged: YO");
            searchText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    Log.d("SCH", "afterTextChanged: " + s);
                    adapter.getFilter().filter(s);
                }
            });

        } else {
            searchLayout.setVisibility(View.GONE);

        }
        Drawable nextDrawable = getResources().getDrawable(R.drawable.chevron_back);
        Drawable prevDrawable = getResources().getDrawable(R.drawable.chevron_back);

        nextDrawable.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
        prevDrawable.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
        forward.setImageDrawable(nextDrawable);
        back.setImageDrawable(prevDrawable);

        // register on click listeners for the widgets
        forward.setOnClickListener(this);
        back.setOnClickListener(this);
        initiatePayment.setOnClickListener(this);
        navCancelBtn.setOnClickListener(this);
        showAnswerProvided.setOnClickListener(this);
        // Reads the same flag a second time and uses it to hide the back arrow when the question
        // is opened from a preview.
        fromPreview = getArguments().getBoolean("from_preview", false);
        back.setVisibility(fromPreview ? View.GONE : View.VISIBLE);
        selectedBroadcast = new OtherOptionSelectedBroadcast();
        return v;
    }

    @Override
    protected void onPermissionGranted() {

    }

    @Override
    public void onPause() {
        // Save and unregister failures are logged rather than thrown, so the fragment still
        // pauses.
        try {
            // True only if nothing saved since onResume; saving here keeps answers made before the
            // user leaves unexpectedly.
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
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {

        super.onResume();
        // Armed on every resume and cleared by the save methods or the save broadcast.
        abruptDestroy = true;
        // Re-applies stored selections; this only sets flags to true, so options ticked in the UI
        // stay ticked.
        if (fromFlag) {
            setOldFlaggedData();
        } else {
            setOldData();
        }
        // A new save receiver is made on each resume, matching the unregister in onPause; the
        // other-option receiver is reused.
        saveBroadcast = new SaveDataBroadcast();
        requireActivity().registerReceiver(saveBroadcast, new IntentFilter("com.jalmevio.surveys.IN_FRAGMENT_SAVE_RECEIVER_BROADCAST"));
        requireActivity().registerReceiver(selectedBroadcast, new IntentFilter("com.jalmevio.surveys.OTHER_OPTION_SELECTED_BROADCAST"));
    }


    @Override
    public void onClick(View v) {
        //next question
        switch (v.getId()) {
            case R.id.forward:
            case R.id.nav_proceed_btn:
                // Counts the current selection; e.g. mandatory 1 with nothing ticked shows a toast
                // and stays, while mandatory 2 with nothing ticked saves and asks for a
                // justification note.
                if (options.size() == 0) {
                    adapterCount = -1;
                } else {
                    adapterCount = adapter.getSelectedCount();
                }
                if (question.getMandatory() == 1 && adapterCount == 0) {
                    Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.question_is_mandatory), Toast.LENGTH_LONG).show();
                } else if (question.getMandatory() == 2 && adapterCount == 0) {
                    // Flagged answers skip the justification note and move on right away.
                    if (fromFlag) {
                        saveFlaggedData();
                        Intent nextIntent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                        nextIntent.putExtra("position", position);
                        nextIntent.putExtra("type", fromPreview ? "preview" : "question");
                        requireActivity().sendBroadcast(nextIntent);
                    } else {
                        saveResponse();
                        // The dialog is shown only when no note is stored yet; its save handler
                        // sends the navigation broadcast itself.
                        if (basePresenter.getJustNote(questionId, respondentId) == null) {
                            showJustificationNoteDialog();
                        } else {
                            Intent nextIntent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                            nextIntent.putExtra("position", position);
                            nextIntent.putExtra("type", fromPreview ? "preview" : "question");
                            requireActivity().sendBroadcast(nextIntent);
                        }
                    }
                } else if (!validated()) {
                    Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.satisfy_validations), Toast.LENGTH_LONG).show();
                } else {
                    if (fromFlag) {
                        saveFlaggedData();
                        Intent nextIntent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                        nextIntent.putExtra("position", position);
                        nextIntent.putExtra("type", fromPreview ? "preview" : "question");
                        requireActivity().sendBroadcast(nextIntent);
                    } else {

                        // Must run before getNextAction, because it sets skipChange which decides
                        // the next step.
                        sendSkipQuestions();
                        saveResponse();
                        // An answered question no longer needs a justification note, so any stored
                        // one is removed.
                        if (basePresenter.getJustNote(questionId, respondentId) != null) {
                            basePresenter.deleteJustNote(questionId, respondentId);
                        }
                        Intent nextIntent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                        nextIntent.putExtra("position", position);
                        nextIntent.putExtra("type", basePresenter.getNextAction(fromPreview, skipChange));
                        requireActivity().sendBroadcast(nextIntent);
                    }
                }
                break;

            //cancel questionnaire
            //previous question
            case R.id.back:
            case R.id.nav_cancel_btn:
                // Skip rules are broadcast before leaving so the host sees the current selection's
                // effect even when going back.
                sendSkipQuestions();
                requireActivity().onBackPressed();
                break;
            case R.id.show_answer_provided:
                AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
                builder.setTitle(requireActivity().getResources().getString(R.string.answer_provided));
                builder.setCancelable(true);
                // Read fresh each time so the dialog lists the stored flagged answer, not the
                // current screen state.
                oldFlaggedResponse = basePresenter.getFlaggedResponse(respondentId, surveyId, questionId);
                if (oldFlaggedResponse != null) {
                    try {
                        String optionTitles = "";
                        // The stored value is a JSON array of option server ids; e.g. [12,15]
                        // becomes two lines "- <title of 12>" and "- <title of 15>". Any parse or
                        // lookup failure falls back to the "no answer" message.
                        JSONArray jsonArray = new JSONArray(oldFlaggedResponse.getResponseValue());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Option o = basePresenter.getOption(question.getServerId(), jsonArray.getInt(i));
                            optionTitles += "- " + o.getTitle() + " \n";
                        }
                        builder.setMessage(optionTitles);
                    } catch (Exception e) {
                        e.printStackTrace();
                        StaticVariables.saveErrorLogs(e);
                        builder.setMessage(requireActivity().getResources().getString(R.string.no_answer_provided));
                    }
                } else {
                    builder.setMessage(requireActivity().getResources().getString(R.string.no_answer_provided));
                }
                builder.setPositiveButton(requireActivity().getResources().getString(R.string.ok), (dialog, which) -> dialog.dismiss());
                builder.show();


                break;
            default:
                break;
        }
    }

    /**
     * Saves the adapter's selected ids, then reloads the record so hasOld is true and later saves
     * update it instead of adding a second one.
     */
    public void saveResponse() {
        basePresenter.saveCheckboxResponse(hasOld, oldResponse, question, surveyId, respondentId, questionId, adapter.getSelectedIds());
        oldResponse = basePresenter.getResponse(respondentId, questionId);
        hasOld = oldResponse != null;
        abruptDestroy = false;
    }

    // previously saved answers set to UI
    public void setOldData() {
        try {
            oldResponse = basePresenter.getResponse(respondentId, questionId);
            if (oldResponse != null) {
                hasOld = true;
                JSONArray jsonArray = new JSONArray(oldResponse.getReponseValue());
                for (int i = 0; i < jsonArray.length(); i++) {
                    for (Option o : options) {
                        if (o.getServerId() == jsonArray.getInt(i))
                            o.setSelected(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
    }

    /**
     * The selection is stored as a JSON array string of ids, e.g. ids 3 and 7 give "[3,7]".
     */
    public void saveFlaggedData() {
        ArrayList<Integer> selected = adapter.getSelectedIds();
        String selectedJson = new JSONArray(selected).toString();
        // First save creates the record and reads it back so later saves update it by its response
        // id.
        if (oldFlaggedResponse == null) {
            basePresenter.saveFlaggedResponse(surveyId, respondentId, questionId, 0, selectedJson, question.getQuestionType());
            oldFlaggedResponse = basePresenter.getFlaggedResponse(respondentId, surveyId, questionId);
        } else {
            basePresenter.updateFlaggedQuestionResponse(selectedJson, questionId, oldFlaggedResponse.getResponseId());
        }
        abruptDestroy = false;
    }

    // previously saved answers set to UI
    public void setOldFlaggedData() {
        try {
            oldFlaggedResponse = basePresenter.getFlaggedResponse(respondentId, surveyId, questionId);
            if (oldFlaggedResponse != null) {
                hasOld = true;
                JSONArray jsonArray = new JSONArray(oldFlaggedResponse.getResponseValue());
                for (int i = 0; i < jsonArray.length(); i++) {
                    for (Option o : options) {
                        if (o.getServerId() == jsonArray.getInt(i)){
                            o.setSelected(true);
                        }
                    }
                }
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
    }


    @Override
    public void onCheckChangedListener(ArrayList<Option> options, Option option, boolean isChecked) {
        int control = -1;
        for (int i = 0; i < options.size(); i++) {
            Option opt = options.get(i);
            // Matches only when the option just changed is itself exclusive and now selected;
            // unticking an exclusive option takes the else branch.
            if (opt.isExclusiveOption() && opt.isSelected() && option.getServerId() == opt.getServerId()) {
                control = i;
                break;
            }
        }
        if (control != -1) {
            for (int i = 0; i < options.size(); i++) {
                Option opt = options.get(i);
                opt.setSelected(false);
            }
            options.get(control).setSelected(true);
        } else {
            // Any other change, including unticking, deselects every exclusive option so it never
            // coexists with regular choices.
            for (int i = 0; i < options.size(); i++) {
                Option opt = options.get(i);
                if (opt.isExclusiveOption()) {
                    opt.setSelected(false);

                }
            }

        }
        // A new adapter is built over the updated list so the checkbox states are redrawn.
        adapter = new CheckboxAdapter(options, requireActivity(), this, true);
        listView.setAdapter(adapter);
    }


    /**
     * Opens the "other" dialog for the first selected option flagged as other that has no stored
     * text, and returns true so validation fails; the rest are checked on a later attempt.
     */
    public boolean selectedIdsContainOther() {
        for (int id : adapter.getSelectedIds()) {
            Option option = basePresenter.getOption(id);
            if (option.getOther() == 1 && !checkOtherOptionProvided(option)) {
                if (fromFlag) {
                    showFlagOtherOptionDialog(option, questionId, respondentId);
                } else {
                    showOtherOptionDialog(option, questionId, respondentId);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Unregistering a receiver that was not registered throws, so failures are logged and ignored.
     */
    public void unregisterBroadcast() {
        try {
            requireActivity().unregisterReceiver(saveBroadcast);
            requireActivity().unregisterReceiver(selectedBroadcast);
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();

        }
    }

    /**
     * With a value operator set, only the selected count is checked; the "other" text check runs
     * only when no operator is set. An empty option list always passes.
     */
    public boolean validated() {
        if (question.getValueOperator() != 0) {
            if (options.size() == 0) {
                return true;
            } else {
                return valueValidation(question.getValueOperator(), question.getValueParameter(), adapter.getSelectedCount());
            }
        } else {
            return !selectedIdsContainOther();
        }
    }

    /**
     * Flagged mode looks only at the flagged other-option store: true if a flagged entry exists.
     * Otherwise true only if a normal other-option response exists.
     */
    public boolean checkOtherOptionProvided(Option option) {
        if (fromFlag && basePresenter.getFlagOtherOptionResponse(questionId, respondentId, option.getServerId()) == null) {
            return false;
        }
        return fromFlag || basePresenter.getOtherOptionResponse(questionId, respondentId, option.getServerId()) != null;
    }

    /**
     * Returns false and writes a message to erroText when count breaks the rule; unknown operators
     * pass. param must parse as an int, or "a,b" for the range cases, else parseInt throws.
     */
    public boolean valueValidation(int valueOperator, String param, int count) {
        new StaticVariables(requireActivity());
        int first, second;
        switch (valueOperator) {
            case StaticVariables.EQUAL_TO: // EqualTo
                // E.g. param "2" and count 3 fails with the "equal to 2 options" message.
                if (count != Integer.parseInt(param)) {
                    erroText.setText(requireActivity().getResources().getString(R.string.allowed_equal_to) + " " + param + " " + requireActivity().getResources().getString(R.string.options));
                    return false;
                }
                break;
            case StaticVariables.LESS_THAN: // LessThan
                if (!StaticVariables.numberLessThan(count, Integer.parseInt(param))) {
                    erroText.setText(requireActivity().getResources().getString(R.string.allowed_less_than) + " " + param + " " + requireActivity().getResources().getString(R.string.options_only));
                    return false;

                }
                break;
            case StaticVariables.GREATER_THAN: // GreaterThan
                if (!StaticVariables.numberGreaterThan(count, Integer.parseInt(param))) {
                    erroText.setText(requireActivity().getResources().getString(R.string.allowed_greater_than) + " " + param + " " + requireActivity().getResources().getString(R.string.options));
                    return false;

                }
                break;
            case StaticVariables.NOT_EQUAL_TO: // NotEqualTo
                if (count == Integer.parseInt(param)) {
                    erroText.setText(requireActivity().getResources().getString(R.string.allowed_not_equal_to) + " " + param + " " + requireActivity().getResources().getString(R.string.options));
                    return false;

                }
                break;
            case StaticVariables.BETWEEN: //between
                // Range params are split on the comma; "2,4" gives first 2 and second 4, and the
                // bound handling is left to numberBetween.
                first = Integer.parseInt(param.split(",")[0]);
                second = Integer.parseInt(param.split(",")[1]);
                if (!StaticVariables.numberBetween(count, first, second)) {
                    erroText.setText(requireActivity().getResources().getString(R.string.allowed_between) + " " + first + " " + requireActivity().getResources().getString(R.string.and) + " " + second + " " + requireActivity().getResources().getString(R.string.options));
                    return false;

                }
                break;
            case StaticVariables.NOT_BETWEEN: //not between
                first = Integer.parseInt(param.split(",")[0]);
                second = Integer.parseInt(param.split(",")[1]);
                if (!StaticVariables.numberNotBetween(count, first, second)) {
                    erroText.setText(requireActivity().getResources().getString(R.string.allowed_not_between) + " " + first + " " + requireActivity().getResources().getString(R.string.and) + " " + second + " " + requireActivity().getResources().getString(R.string.options));
                    return false;

                }
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Asks the repository which questions to show for the selected ids and which to hide for the
     * unselected ids, and broadcasts both lists together.
     */
    public void sendSkipQuestions() {
        ArrayList<Integer> put_ids = basePresenter.getPutSkipIds(adapter.getSelectedIds(), questionId);
        ArrayList<Integer> pop_idsUS = basePresenter.getPopSkipIds(adapter.getUnSelectedIds(), questionId);
        // Nothing is broadcast when both lists are empty, to avoid a no-op skip update.
        if (pop_idsUS.size() > 0 || put_ids.size() > 0) {
            Intent put_pop = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
            put_pop.putExtra("type", "skip");
            put_pop.putIntegerArrayListExtra("put_ids", put_ids);
            put_pop.putIntegerArrayListExtra("pop_ids", pop_idsUS);
            requireActivity().sendBroadcast(put_pop);
        }
        // True when something was hidden or this question drives show-if logic, so getNextAction
        // can recompute the path.
        skipChange = pop_idsUS.size() > 0 || basePresenter.isShowIfQuestion(questionId);

    }


    /**
     * Collects a reason for leaving a semi-mandatory question unanswered; cancelling dismisses
     * without saving or moving on.
     */
    public void showJustificationNoteDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.justification_note_dialog, null);
        builder.setView(dialogView);
        builder.setCancelable(true);
        dialog = builder.create();
        dialog.show();

        TextView header = dialogView.findViewById(R.id.header);
        EditText reason = dialogView.findViewById(R.id.reason);
        TextInputLayout answer_til = dialogView.findViewById(R.id.answer_til);
        TextView description = dialogView.findViewById(R.id.description);
        TextView note = dialogView.findViewById(R.id.note);
        Button save = dialogView.findViewById(R.id.save);
        TextView cancel = dialogView.findViewById(R.id.cancel);

        cancel.setTextColor(new ThemeSwitcher(requireActivity()).setColorAccent());
        save.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorAccent());

        header.setTypeface(tf, Typeface.BOLD);
        reason.setTypeface(tf);
        description.setTypeface(tf);
        save.setTypeface(tf);
        note.setTypeface(tf);
        cancel.setTypeface(tf);

        cancel.setOnClickListener(v -> dialog.dismiss());

        save.setOnClickListener(v -> {
            String justification = reason.getText().toString();
            // An empty reason shows an error on the input layout and keeps the dialog open.
            if (!justification.isEmpty()) {
                // The keyboard is hidden before dismissing so it does not stay over the next
                // question.
                if (reason.isFocused()) {
                    reason.clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(reason.getWindowToken(), 0);
                }
                saveJustificationNote(justification);
                dialog.dismiss();
            } else {
                answer_til.setError(requireActivity().getResources().getString(R.string.just_note_error_msg));
            }
        });
    }

    /**
     * Navigation is broadcast only if the repository reports a successful save; the three zeros
     * are passed as given.
     */
    public void saveJustificationNote(String justification) {
        if (basePresenter.saveJustificationNote(surveyId, respondentId, questionId, justification, 0, 0, 0)) {
            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.just_note_saved), Toast.LENGTH_LONG).show();
            Intent nextIntent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
            nextIntent.putExtra("position", position);
            nextIntent.putExtra("type", fromPreview ? "preview" : "question");
            requireActivity().sendBroadcast(nextIntent);
        }
    }

    /**
     * Lets the host force a save, e.g. before leaving; type "unregister" skips saving but still
     * clears abruptDestroy so onPause will not save either.
     */
    private class SaveDataBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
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
     * Opens the other-option text dialog for the option id in the broadcast; id 0, the default
     * when absent, is ignored.
     */
    private class OtherOptionSelectedBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int otherOptionID = intent.getIntExtra("id", 0);
            if (otherOptionID != 0) {
                Option otherOption = basePresenter.getOption(otherOptionID);
                if (fromFlag) {
                    showFlagOtherOptionDialog(otherOption, questionId, respondentId);
                } else {
                    showOtherOptionDialog(otherOption, questionId, respondentId);
                }
            }
        }
    }
}
