/*
 * Shows one single-choice survey question as a radio group, restores its stored answer, and writes
 * the chosen option's server id to the local Repository, either as a normal response or as a
 * flagged response when opened with the "flag" argument. onCreateView loads the question, options
 * and prior answer, then builds the buttons. The check listener keeps selectedId and the
 * compliance values current and may open a free-text dialog for an "other" option. Forward clicks
 * check the other text and the mandatory rules, save, and then broadcast QUESTIONS_BROADCAST so
 * the host moves on. onResume registers a save receiver and onPause removes it, saving first
 * unless a save already ran since the last resume.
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
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.CopiedResponse;
import com.jalmevio.surveys.model.FlaggedResponse;
import com.jalmevio.surveys.model.Option;
import com.jalmevio.surveys.model.OtherResponse;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.util.ArrayList;

public class RadioFragment extends Fragment implements View.OnClickListener{

    RadioGroup radioGroup;
    ImageButton forward, back;
    ArrayList<Option> options;
    Question question;
    Repository basePresenter;
    /**
     * position is echoed back in every navigation broadcast. The three ids key every repository
     * read and write.
     */
    int position, respondentId, surveyId, questionId;
    /**
     * Server id of the chosen option. 0 means nothing is chosen and -1 means the question has no
     * options; both take part in the mandatory checks in onClick.
     */
    int selectedId = 0;
    Typeface tf;
    EditText searchText;
    RelativeLayout searchLayout;
    TextView showAnswerProvided, emptyTxt;
    SaveDataBroadcast saveBroadcast;
    InputMethodManager inputMethodManager;
    AlertDialog dialog;
    Button initiatePayment, navCancelBtn;
    /**
     * hasOld tells saveResponse whether oldResponse is a stored row to update or whether a new row
     * must be inserted.
     */
    Response oldResponse;
    FlaggedResponse oldFlaggedResponse;
    /**
     * skipChange is set by sendSkipQuestions and read by getNextAction to decide whether a preview
     * run returns to the question flow.
     */
    boolean hasOld = false,
    fromPreview = false,
    fromFlag = false,
    skipChange = false;
    int restore = 0;
    /**
     * Compliance flag taken from the checked option or the stored response, and passed to the
     * repository when a new response is inserted.
     */
    int compliance = 0;
    String complainceRemarks;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    /**
     * Set true on each resume, and stays true until a save runs or the save broadcast arrives.
     * onPause only writes the answer
     * while it is still true, so leaving the screen without navigating still keeps the choice.
     */
    boolean abruptDestroy = true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The instanceof check installs the process-wide handler only once, so recreating the
        // fragment does not replace it again.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler)){
            Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(requireActivity()));
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        edit = prefs.edit();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nq_radio_layout, container, false);


        inputMethodManager = (InputMethodManager)
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        tf = Typeface.createFromAsset(requireActivity().getAssets(), "font/inter_regular.ttf");

        forward = view.findViewById(R.id.forward);
        back = view.findViewById(R.id.back);
        initiatePayment = view.findViewById(R.id.nav_proceed_btn);
        navCancelBtn = view.findViewById(R.id.nav_cancel_btn);
        radioGroup = view.findViewById(R.id.radioGroup);
        emptyTxt = view.findViewById(R.id.empty_txt);
        emptyTxt.setTypeface(tf);
        emptyTxt.setVisibility(View.GONE);
        showAnswerProvided = view.findViewById(R.id.show_answer_provided);
        searchLayout = view.findViewById(R.id.search_layout);
        searchText = view.findViewById(R.id.search_txt);
        showAnswerProvided.setTypeface(tf, Typeface.BOLD);
        showAnswerProvided.setVisibility(View.GONE);

        Drawable forwardIcon, backIcon;
        forwardIcon = getResources().getDrawable(R.drawable.chevron_back);
        backIcon = getResources().getDrawable(R.drawable.chevron_back);

        forwardIcon.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(),
                PorterDuff.Mode.SRC_ATOP);
        backIcon.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(),
                PorterDuff.Mode.SRC_ATOP);
        forward.setImageDrawable(forwardIcon);
        back.setImageDrawable(backIcon);
        forward.setOnClickListener(this);
        back.setOnClickListener(this);
        initiatePayment.setOnClickListener(this);
        navCancelBtn.setOnClickListener(this);

        showAnswerProvided.setOnClickListener(this);

        // Arguments must be present. A missing question_id reads as 0.
        Bundle bundle = getArguments();
        position = bundle.getInt("position");
        respondentId = bundle.getInt("respondent_id");
        surveyId = bundle.getInt("survey_id");
        questionId = bundle.getInt("question_id", 0);

        fromFlag = bundle.getBoolean("flag", false);

        basePresenter = new Repository(requireActivity());

        question = basePresenter.getQuestion(questionId);

        if (fromFlag) {
            question.getParentQuestionId();
        }
        // Options come from a different source depending on fromFlag, so fromFlag must be read
        // before this call.
        options = basePresenter.getOptions(question, fromFlag, respondentId, surveyId, questionId);

        // The stored answer is restored before the buttons are built so that the loop below can
        // check the matching button.
        if (fromFlag) {
            showAnswerProvided.setVisibility(View.VISIBLE);
            setOldFlaggedData();
        } else {
            showAnswerProvided.setVisibility(View.GONE);
            setOldData();
        }

        radioGroup.removeAllViews();
        int i = 0;
        for (Option option : options) {
            RadioButton radioButton = (RadioButton) inflater
                    .inflate(R.layout.radio_question_item, null);
            radioButton.setText(option.getTitle());
            radioGroup.addView(radioButton, i++);
            // && binds tighter than ||. A button is checked when its option matches selectedId, or
            // when the question has exactly one option, is mandatory (1) and nothing is chosen
            // yet. Example: a single option with id 42, mandatory 1 and selectedId 0 gets checked,
            // and selectedId becomes 42.
            if (option.getServerId() == selectedId || options.size() == 1 &&
                    question.getMandatory() == 1 && selectedId == 0) {
                radioButton.setChecked(true);
                options.get(0).setSelected(true);
                selectedId = options.get(0).getServerId();
            }
        }

        // With no options, selectedId becomes -1. In onClick, -1 fails the > 0 other-text check
        // and the == 0 mandatory checks, so forward saves "-1" and advances.
        if (options.size() == 0) {
            radioGroup.setVisibility(View.GONE);
            emptyTxt.setVisibility(View.VISIBLE);
            selectedId = -1;
        }

        // The listener is attached after the restoring setChecked calls above, so restoring an
        // answer never opens the other-option dialog.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // The checked button's index picks the option. It is valid only because buttons were
            // added in the same order as options.
            int checkedIndex = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
            Option option = options.get(checkedIndex);
            selectedId = option.getServerId();
            this.compliance = option.getIsCompliance();
            this.complainceRemarks = option.getComplianceRemarks();

            // An option with other == 1 needs free text, so the dialog opens as soon as that
            // option is checked.
            if (option.getOther() == 1) {
                if (fromFlag) {
                    showFlagOtherOptionDialog(option);
                } else {
                    showOtherOptionDialog(option);
                }

            }
        });

        fromPreview = bundle.getBoolean("from_preview", false);

        navCancelBtn.setVisibility(fromPreview ? View.GONE : View.VISIBLE);

        if (fromPreview) {
            navCancelBtn.setVisibility(View.GONE);
        } else {
            navCancelBtn.setVisibility(View.VISIBLE);
        }
        if (options.size() > 5) {
            searchLayout.setVisibility(View.GONE);
            searchText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        } else {
            searchLayout.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Registered only between onResume and onPause. Any type other than "unregister" saves the
     * current choice. In every case it clears abruptDestroy, so the following onPause does not
     * save a second time.
     */
    private class SaveDataBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            if (!type.contentEquals("unregister")) {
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
     * setSelected changes the view's selected state, not the group's checked button, so selectedId
     * is left as it is. The group must have at least one child. After 500 ms a forward click runs
     * the normal onClick flow.
     */
    public void performItemAutoSelect() {
        radioGroup.getChildAt(0)
                .setSelected(true);
        // The no-argument Handler binds to the calling thread's looper, so this must run on a
        // looper thread such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(() -> forward.performClick(), 500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (radioGroup != null) {
            radioGroup.removeAllViews();
        }
    }

    @Override
    public void onPause() {
        // The answer is saved before the receiver is unregistered. Any exception is logged so that
        // super.onPause still runs.
        try {
            if (abruptDestroy) {
                if (fromFlag) {
                    saveFlaggedData();
                } else {
                    saveResponse();
                }

            }
            unregisterBroadcast();
        } catch (Exception exception) {
            StaticVariables.saveErrorLogs(exception);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-armed on every resume so that leaving the screen again saves the choice. The stored
        // answer is reloaded so that selectedId matches the repository.
        abruptDestroy = true;
        if (fromFlag) {
            setOldFlaggedData();
        } else {
            setOldData();
        }
        saveBroadcast = new SaveDataBroadcast();
        // A new receiver is registered on each resume and paired with the unregister in onPause.
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        ContextCompat.registerReceiver(requireActivity(), saveBroadcast,
                new IntentFilter("com.jalmevio.surveys.IN_FRAGMENT_SAVE_RECEIVER_BROADCAST"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.forward || id == R.id.nav_proceed_btn) {
            // The other-text check runs first. A chosen "other" option with no stored text reopens
            // its dialog instead of advancing.
            if (selectedId > 0 && !checkOtherOptionProvided()) {
                Option option = basePresenter.getOption(selectedId);
                if (fromFlag) {
                    showFlagOtherOptionDialog(option);
                } else {
                    showOtherOptionDialog(option);
                }

            } else {
                // Mandatory 1 blocks an empty answer. Mandatory 2 lets it through only with a
                // justification note. Any other value, or any chosen option, takes the final
                // branch.
                if (question.getMandatory() == 1 &&
                        selectedId == 0) {
                    Toast.makeText(requireActivity(),
                            requireActivity().getResources()
                                    .getString(R.string.question_is_mandatory), Toast.LENGTH_LONG)
                            .show();
                } else if (question.getMandatory() == 2 &&
                        selectedId == 0) {
                    // The empty answer is saved as "0" first. If no note exists yet, the dialog
                    // collects one, and saveJustificationNote sends the navigation broadcast after
                    // a successful save.
                    if (fromFlag) {
                        saveFlaggedData();
                        Intent intent;
                        if (basePresenter.getServerJustNote(questionId, respondentId) == null) {
                            showJustificationNoteDialog();
                        } else {
                            intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                            intent.putExtra("position", position);
                            intent.putExtra("type", fromPreview ? "preview" : "question");
                            intent.setPackage(requireActivity().getPackageName());
                            requireActivity().sendBroadcast(intent);
                        }
                    } else {
                        saveResponse();
                        Intent intent;
                        if (basePresenter.getJustNote(questionId, respondentId) == null) {
                            showJustificationNoteDialog();
                        } else {
                            intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                            intent.putExtra("position", position);
                            intent.putExtra("type", fromPreview ? "preview" : "question");
                            intent.setPackage(requireActivity().getPackageName());
                            requireActivity().sendBroadcast(intent);
                        }
                    }

                } else {
                    // Skip lists are broadcast before saving. Any justification note is removed
                    // because the question was answered or does not require one.
                    sendSkipQuestions();
                    if (fromFlag) {
                        saveFlaggedData();
                        basePresenter.deleteServerJustNote(questionId, respondentId);
                    } else {
                        saveResponse();
                        basePresenter.deleteJustNote(questionId, respondentId);
                    }
                    // Unlike the other navigation broadcasts, this one also carries the question
                    // and respondent ids, and its type comes from getNextAction.
                    Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                    intent.putExtra("position", position);
                    intent.putExtra("type", getNextAction());
                    intent.putExtra("question_id", question.getServerId());
                    intent.putExtra("respondent_id", respondentId);
                    intent.setPackage(requireActivity().getPackageName());
                    requireActivity().sendBroadcast(intent);
                }
            }
        } else if (id == R.id.back || id == R.id.nav_cancel_btn) {
            // Going back also rebroadcasts skip lists, so the host's skip state matches the
            // current choice.
            sendSkipQuestions();
            requireActivity().onBackPressed();
        } else if (id == R.id.show_answer_provided) {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(),
                    new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
            builder.setTitle(requireActivity().getResources().getString(R.string.answer_provided));
            builder.setCancelable(true);
            oldFlaggedResponse = basePresenter.getFlaggedResponse(respondentId, surveyId, question.getServerId());
            if (oldFlaggedResponse != null) {
                // The last assignment wins. A matching option's title replaces the "no answer"
                // message and ends the loop; otherwise the "no answer" message remains. With no
                // options, no message is set.
                for (Option option : options) {
                    if (option.getServerId() == Integer.parseInt(oldFlaggedResponse.getOldResponseValue())) {
                        builder.setMessage(option.getTitle());
                        break;
                    }
                    builder.setMessage(requireActivity().getResources().getString(R.string.no_answer_provided));
                }
            } else {
                builder.setMessage(requireActivity().getResources().getString(R.string.no_answer_provided));
            }

            builder.setPositiveButton(requireActivity().getResources().getString(R.string.ok), (dialog, which) -> {
                dialog.dismiss();
            });
            builder.show();
        }
    }

    /**
     * Stores the option id as text. The first call inserts a row; later calls update that row.
     */
    public void saveResponse() {
        String responseValue = String.valueOf(selectedId);
        if (hasOld) {
            // A flagged record that has an old value is also given the new value, so the two
            // records stay in step.
            basePresenter.updateResponse(oldResponse.getId(), responseValue, null, 0);
            FlaggedResponse oldFlagged = basePresenter.getFlaggedResponse(respondentId, surveyId, questionId);
            if (oldFlagged != null) {
                if (oldFlagged.getOldResponseValue() != null) {
                    basePresenter.updateFlaggedResponse(oldFlagged.getResponseId(), responseValue);
                }
            }
        } else {
            basePresenter.saveResponse(surveyId, respondentId, questionId,
                    0, String.valueOf(selectedId), question.getQuestionType(),
                    0, 0, compliance, "",0, 0,
                    "", 1, 0, "",
                    0, 0);
            // Re-reading the inserted row supplies the id for later updates, so repeated saves do
            // not insert duplicates.
            oldResponse = basePresenter.getResponse(respondentId, questionId);
            hasOld = oldResponse != null;
        }
        // Only the first option whose id equals selectedId passes its title on. A selectedId of 0
        // or -1 matches nothing, so no reference value is written.
        for (Option option : options) {
            if (option.getServerId() == selectedId) {
                basePresenter.saveReferenceQuestionResponse(option.getTitle(), question,
                        respondentId, surveyId, questionId);
                break;
            }
        }

        saveCopiedResponse();
        // Marks the answer as saved, so onPause will not write it again.
        abruptDestroy = false;
    }

    /**
     * Sets hasOld and selectedId from the stored row. A value that does not parse as an int
     * throws, is logged, and leaves selectedId unchanged.
     */
    public void setOldData() {
        try {
            oldResponse = basePresenter.getResponse(respondentId, questionId);
            if (oldResponse != null) {
                hasOld = true;
                selectedId = Integer.parseInt(oldResponse.getReponseValue());
                compliance = oldResponse.getCompliance();
                complainceRemarks = oldResponse.getCorrectiveAction();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            StaticVariables.saveErrorLogs(exception);
        }

    }

    /**
     * Loads the flagged record into oldFlaggedResponse, which saveFlaggedData uses to choose
     * between insert and update.
     */
    public void setOldFlaggedData() {
        oldFlaggedResponse = basePresenter.getFlaggedResponse(respondentId, surveyId, question.getServerId());
        if (oldFlaggedResponse != null) {
            selectedId = Integer.parseInt(oldFlaggedResponse.getResponseValue());
        }
    }

    /**
     * Inserts on first use and re-reads the row so that later calls update it by its response id.
     */
    public void saveFlaggedData() {
        String responseValue = String.valueOf(selectedId);
        if (oldFlaggedResponse == null) {
            basePresenter.saveFlaggedResponse(surveyId, respondentId, questionId,
                    0, String.valueOf(selectedId), question.getQuestionType());
            oldFlaggedResponse = basePresenter.getFlaggedResponse(respondentId, surveyId, question.getServerId());
        } else {
            basePresenter.updateFlaggedQuestionResponse(responseValue,
                    questionId, oldFlaggedResponse.getResponseId());
        }
        abruptDestroy = false;
    }

    /**
     * Returns false only when the chosen option is an "other" option with no stored text for this
     * question, respondent and option. onClick calls it only when selectedId > 0.
     */
    public boolean checkOtherOptionProvided() {
        Option option = basePresenter.getOption(selectedId);

        boolean provided = true;

        if (option.getOther() == 1) {
            if (fromFlag) {
                if (basePresenter.getFlagOtherOptionResponse(questionId, respondentId, selectedId) == null) {
                    provided = false;
                }
            } else {
                if (basePresenter.getOtherOptionResponse(questionId, respondentId, selectedId) == null) {
                    provided = false;
                }
            }
        }

        return provided;
    }

    public void unregisterBroadcast() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. The catch logs that case.
            requireActivity().unregisterReceiver(saveBroadcast);
        } catch (Exception exception) {
            StaticVariables.saveErrorLogs(exception);
            exception.printStackTrace();
        }
    }

    /**
     * Example: option 5 has skip numbers "3,4", option 6 has "7", and selectedId is 5. This gives
     * put_ids [3,4] and pop_ids [7]. Options with an empty list are ignored, and each
     * comma-separated entry must parse as an int.
     */
    public void sendSkipQuestions() {
        ArrayList<Integer> putIds = new ArrayList<>();
        ArrayList<Integer> popIds = new ArrayList<>();

        for (Option option : question.getOptions()) {
            if (!option.getSkipQuestionNumbers().isEmpty()) {
                String[] numbers = option.getSkipQuestionNumbers().split(",");
                if (option.getServerId() == selectedId) {
                    for (String number : numbers) {
                        putIds.add(Integer.parseInt(number));
                    }
                } else {
                    for (String number : numbers) {
                        popIds.add(Integer.parseInt(number));
                    }
                }
            }
        }
        // The skip broadcast is sent only when at least one id was collected.
        if (popIds.size() > 0 || putIds.size() > 0) {
            Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
            intent.putExtra("type", "skip");
            intent.putIntegerArrayListExtra("put_ids", putIds);
            intent.putIntegerArrayListExtra("pop_ids", popIds);
            intent.setPackage(requireActivity().getPackageName());
            requireActivity().sendBroadcast(intent);
        }
        // True when some skip ids were released or the repository reports this question as a
        // show-if question. getNextAction uses it to decide whether a preview run should go back
        // through the question flow.
        skipChange = popIds.size() > 0 || basePresenter.isShowIfQuestion(questionId);
    }

    /**
     * Runs only for questions that the repository marks as copied. It stores the chosen option's
     * title, or "" when selectedId matches no option, inserting the row the first time and
     * updating it after that.
     */
    public void saveCopiedResponse() {
        if (basePresenter.copiedQuestion(questionId)) {
            CopiedResponse response = basePresenter.getCopiedResponse(respondentId,
                    1, questionId);

            Option option = basePresenter.getOption(selectedId);
            String answerProvided = option == null ? "" : option.getTitle();
            if (response == null) {
                basePresenter.saveCopiedResponse(surveyId, respondentId, questionId, answerProvided);
            } else {
                basePresenter.updateCopiedResponse(response.getId(), answerProvided);
            }
        }
    }

    /**
     * Outcomes: not from preview gives "question"; from preview with skipChange gives "question";
     * from preview without skipChange gives "preview".
     */
    public String getNextAction() {

        if (fromPreview && skipChange) {
            return "question";
        } else {
            return fromPreview ? "preview" : "question";
        }
    }

    public void showJustificationNoteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(),
                new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        final View dialogLayout = inflater.inflate(R.layout.justification_note_dialog, null);
        builder.setView(dialogLayout);
        builder.setCancelable(true);
        // The dialog field is replaced, so the dismiss calls in the listeners act on this dialog.
        dialog = builder.create();
        dialog.show();
        TextView header = dialogLayout.findViewById(R.id.header);
        EditText reason = dialogLayout.findViewById(R.id.reason);
        TextInputLayout answerLayout = dialogLayout.findViewById(R.id.answer_til);
        TextView description = dialogLayout.findViewById(R.id.description);
        TextView noteLabel = dialogLayout.findViewById(R.id.note);
        Button save = dialogLayout.findViewById(R.id.save);
        TextView cancel = dialogLayout.findViewById(R.id.cancel);

        cancel.setTextColor(new ThemeSwitcher(requireActivity()).setColorAccent());
        save.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorAccent());

        header.setTypeface(tf, Typeface.BOLD);
        reason.setTypeface(tf);
        description.setTypeface(tf);
        save.setTypeface(tf);
        noteLabel.setTypeface(tf);
        cancel.setTypeface(tf);
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        // Empty text shows an error and keeps the dialog open. Otherwise the keyboard is hidden,
        // the note is saved and the dialog closes.
        save.setOnClickListener(v -> {

            String text = reason.getText().toString();
            if (!text.isEmpty()) {
                if (reason.isFocused()) {
                    reason.clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(reason.getWindowToken(), 0);
                }
                saveJustificationNote(text);
                dialog.dismiss();
            } else {
                answerLayout.setError(requireActivity().getResources().getString(R.string.just_note_error_msg));
            }
        });
    }

    public void showOtherOptionDialog(Option option) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(),
                new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        final View dialogLayout = inflater.inflate(R.layout.other_option_dialog, null);
        builder.setView(dialogLayout);
        builder.setCancelable(true);
        dialog = builder.create();
        dialog.show();
        TextView header = dialogLayout.findViewById(R.id.header);
        EditText reason = dialogLayout.findViewById(R.id.reason);
        TextInputLayout answerLayout = dialogLayout.findViewById(R.id.answer_til);
        TextView description = dialogLayout.findViewById(R.id.description);
        Button save = dialogLayout.findViewById(R.id.save);
        TextView cancel = dialogLayout.findViewById(R.id.cancel);

        cancel.setTextColor(new ThemeSwitcher(requireActivity()).setColorAccent());
        save.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorAccent());

        header.setTypeface(tf, Typeface.BOLD);
        reason.setTypeface(tf);
        description.setTypeface(tf);
        save.setTypeface(tf);
        cancel.setTypeface(tf);

        // The existing text pre-fills the field. otherResponse is read once when the dialog opens
        // and decides whether save inserts or updates.
        OtherResponse otherResponse = basePresenter.getOtherOptionResponse(questionId, respondentId, option.getServerId());

        reason.setText(otherResponse == null ? "" : otherResponse.getResponseValue());

        // Cancelling stores no text. The next forward click then reopens this dialog through
        // checkOtherOptionProvided.
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        save.setOnClickListener(v -> {

            String text = reason.getText().toString();
            if (!text.isEmpty()) {
                if (reason.isFocused()) {
                    reason.clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(reason.getWindowToken(), 0);
                }
                if (otherResponse == null) {
                    basePresenter.saveOtherOptionResponse(respondentId, questionId, text, option.getServerId());
                } else {
                    basePresenter.updateOtherOptionResponse(otherResponse.getId(), text);
                }
                dialog.dismiss();
            } else {
                answerLayout.setError(requireActivity().getResources().getString(R.string.other_error_msg));
            }
        });
    }

    /**
     * Works like showOtherOptionDialog but reads and writes the flagged other-response records.
     */
    public void showFlagOtherOptionDialog(Option option) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(),
                new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        final View dialogLayout = inflater.inflate(R.layout.other_option_dialog, null);
        builder.setView(dialogLayout);
        builder.setCancelable(true);
        dialog = builder.create();
        dialog.show();
        TextView header = dialogLayout.findViewById(R.id.header);
        EditText reason = dialogLayout.findViewById(R.id.reason);
        TextInputLayout answerLayout = dialogLayout.findViewById(R.id.answer_til);
        TextView description = dialogLayout.findViewById(R.id.description);
        Button save = dialogLayout.findViewById(R.id.save);
        TextView cancel = dialogLayout.findViewById(R.id.cancel);

        cancel.setTextColor(new ThemeSwitcher(requireActivity()).setColorAccent());
        save.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorAccent());

        header.setTypeface(tf, Typeface.BOLD);
        reason.setTypeface(tf);
        description.setTypeface(tf);
        save.setTypeface(tf);
        cancel.setTypeface(tf);

        // Looked up once when the dialog opens. A null result means the first save inserts;
        // otherwise it updates that record.
        OtherResponse otherResponse = basePresenter.getFlagOtherOptionResponse(questionId, respondentId, option.getServerId());

        reason.setText(otherResponse == null ? "" : otherResponse.getResponseValue());

        cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        save.setOnClickListener(v -> {

            String text = reason.getText().toString();
            if (!text.isEmpty()) {
                if (reason.isFocused()) {
                    reason.clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(reason.getWindowToken(), 0);
                }
                if (otherResponse == null) {
                    basePresenter.saveFlagOtherOptionResponse(respondentId, questionId, text, option.getServerId());
                } else {
                    basePresenter.updateFlagOtherOptionResponse(otherResponse.getId(), text);
                }
                dialog.dismiss();
            } else {
                answerLayout.setError(requireActivity().getResources().getString(R.string.other_error_msg));
            }
        });
    }

    /**
     * The toast and the navigation broadcast happen only when the repository reports a successful
     * save. On failure nothing is sent, though the caller still closes the dialog.
     */
    public void saveJustificationNote(String note) {
        boolean saved = basePresenter.saveJustificationNote(surveyId, respondentId,
                questionId, note,
                0,
                0,
                0);

        if (saved) {
            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.just_note_saved),
                    Toast.LENGTH_LONG).show();

            Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
            intent.putExtra("position", position);
            intent.putExtra("type", fromPreview ? "preview" : "question");
            intent.setPackage(requireActivity().getPackageName());
            requireActivity().sendBroadcast(intent);
        }
    }

}
