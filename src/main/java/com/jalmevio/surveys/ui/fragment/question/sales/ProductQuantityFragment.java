/*
 * Shows one numeric survey question, fills its single text field from a stored or derived answer,
 * saves it, and moves the survey on. onCreateView reads the ids from the arguments and fetches the
 * question and respondent from the repository. onResume fills the field through setOldData and
 * registers a receiver for save broadcasts. Forward or proceed checks the mandatory rules and
 * validation, saves, and sends a questions broadcast. saveResponse, onPause and the receiver share
 * the abruptDestroy flag so an answer already written is not written again on pause. In fromFlag
 * mode no response is written here.
 */
package com.jalmevio.surveys.ui.fragment.question.sales;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Respondent;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.fragment.BaseFragment;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;
import com.jalmevio.surveys.utility.ValidationUtils;

import javax.inject.Inject;

public class ProductQuantityFragment extends BaseFragment implements View.OnClickListener {


    private static final String TAG = "ProductQuantityFragment";
    @Inject
    Repository basePresenter;
    EditText productQuantityEditText;
    Button initiatePayment;
    Button navCancelBtn;
    ImageButton forward;
    ImageButton back;
    int position;
    int respondentId;
    int questionId;
    int surveyId;
    Question question;
    Respondent respondent;
    Response oldResponse;
    /**
     * True once a stored response for this respondent and question is known; saveResponse uses it
     * to choose between updating oldResponse and inserting a new row.
     */
    boolean hasOld = false;
    boolean fromPreview = false;
    /**
     * Read from the "flag" argument. When true, no response is saved from this fragment, and
     * justification notes are read and deleted through the server variants.
     */
    boolean fromFlag = false;
    TextInputLayout quantityTil;
    /**
     * Starts true so that a pause before any save writes the field. saveResponse and the receiver
     * clear it, and nothing in this class sets it back to true.
     */
    boolean abruptDestroy = true;
    SaveDataBroadcast saveBroadcast;
    /**
     * Passed to getNextAction; nothing in this class changes it from false.
     */
    boolean skipChange = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must run before the repository is used further down to fetch the respondent
        // and question.
        DaggerAppComponent.create().inject(this);
        View view = inflater.inflate(R.layout.fragment_product_quantity, container, false);
        // Stored in the inherited field, ahead of the keyboard helper calls in this class.
        inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        forward = view.findViewById(R.id.forward);
        back = view.findViewById(R.id.back);
        initiatePayment = view.findViewById(R.id.nav_proceed_btn);
        navCancelBtn = view.findViewById(R.id.nav_cancel_btn);
        productQuantityEditText = view.findViewById(R.id.product_quantity);
        quantityTil = view.findViewById(R.id.number_til);
        // getArguments() is dereferenced without a check, so the fragment needs an arguments
        // bundle. Missing ids default to 0.
        position = getArguments().getInt("position");
        respondentId = getArguments().getInt("respondent_id", 0);
        questionId = getArguments().getInt("question_id", 0);
        surveyId = getArguments().getInt("survey_id", 0);
        fromFlag = getArguments().getBoolean("flag", false);
        respondent = basePresenter.getRespondent(respondentId);
        question = basePresenter.getQuestion(questionId);
        // Both arrows load the same chevron resource and are tinted with the ThemeSwitcher accent
        // colour. SRC_ATOP colours only the drawn pixels.
        Drawable arrowForward = getResources().getDrawable(R.drawable.chevron_back);
        Drawable arrowBack = getResources().getDrawable(R.drawable.chevron_back);
        arrowForward.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
        arrowBack.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);

        forward.setImageDrawable(arrowForward);
        back.setImageDrawable(arrowBack);

        forward.setOnClickListener(this);
        back.setOnClickListener(this);
        initiatePayment.setOnClickListener(this);
        navCancelBtn.setOnClickListener(this);
        // In preview mode the back arrow is hidden, and the justification paths send the type
        // "preview" instead of "question".
        fromPreview = getArguments().getBoolean("from_preview", false);
        back.setVisibility(fromPreview ? View.GONE : View.VISIBLE);
        // Decimal questions accept a fractional number with a "0.00" hint; every other type
        // accepts digits only, with a "00" hint.
        if (question.getQuestionType() == StaticVariables.DECIMAL) {
            productQuantityEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            productQuantityEditText.setHint("0.00");
        } else {
            productQuantityEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            productQuantityEditText.setHint("00");
        }
        showKeyboard(productQuantityEditText);
        return view;
    }

    @Override
    public void onPause() {
        // If saveResponse throws, unregisterBroadcast is skipped and the exception is only logged.
        try {
            // Saves only while no save has happened yet and the fragment is not in flag mode.
            if (abruptDestroy && !fromFlag) saveResponse();
            unregisterBroadcast();
        } catch (Exception ex) {
            StaticVariables.saveErrorLogs(ex);
            Log.e("Survey Exception", "Error", ex);
        }
        // Runs whatever the outcome of the save above.
        dismissKeyboard(productQuantityEditText);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        setOldData();
        // Each resume registers a new receiver, which onPause removes.
        saveBroadcast = new SaveDataBroadcast();
        requireActivity().registerReceiver(saveBroadcast,
                new IntentFilter("com.jalmevio.surveys.IN_FRAGMENT_SAVE_RECEIVER_BROADCAST"));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Every button closes the keyboard first.
        dismissKeyboard(productQuantityEditText);
        switch (v.getId()) {
            case R.id.forward:
            case R.id.nav_proceed_btn:
                // Example: empty text with mandatory 0 skips both mandatory branches.
                // text.isEmpty() then short-circuits, so ValidationUtils is never called and the
                // empty answer is saved.
                String text = productQuantityEditText.getText().toString();
                // Mandatory value 1 stops an empty answer. Value 2 lets it through once a
                // justification note exists, and asks for one otherwise.
                if (question.getMandatory() == 1 && text.length() < 1) {
                    Toast.makeText(requireActivity(), R.string.question_is_mandatory, Toast.LENGTH_LONG).show();
                } else if (question.getMandatory() == 2 && text.length() < 1) {
                    // In flag mode nothing is saved. Only the presence of a server-side note
                    // decides between the justification dialog and moving on.
                    if (fromFlag) {
                        if (basePresenter.getServerJustNote(questionId, respondentId) == null) {
                            showJustificationNoteDialog(surveyId, respondentId, questionId, position, fromPreview);
                        } else {
                            Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                            intent.putExtra("position", position);
                            intent.putExtra("question_id", question.getServerId());
                            intent.putExtra("respondent_id", respondentId);
                            intent.putExtra("type", fromPreview ? "preview" : "question");
                            requireActivity().sendBroadcast(intent);
                            dismissKeyboard(productQuantityEditText);
                        }
                    } else {
                        // The empty answer is written before the local note is checked. An
                        // existing note lets navigation continue with a fixed "preview" or
                        // "question" type.
                        saveResponse();
                        if (basePresenter.getJustNote(questionId, respondentId) == null) {
                            showJustificationNoteDialog(surveyId, respondentId, questionId, position, fromPreview);
                        } else {
                            Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                            intent.putExtra("position", position);
                            intent.putExtra("question_id", question.getServerId());
                            intent.putExtra("respondent_id", respondentId);
                            intent.putExtra("type", fromPreview ? "preview" : "question");
                            requireActivity().sendBroadcast(intent);
                            dismissKeyboard(productQuantityEditText);
                        }
                    }
                } else if (text.isEmpty() || ValidationUtils.validated(quantityTil, question, productQuantityEditText, getContext(), fromFlag, surveyId, respondentId)) {
                    // A valid or optional answer makes an earlier justification note unneeded, so
                    // it is deleted: the server note in flag mode, otherwise the local one after
                    // saving.
                    if (fromFlag) {
                        basePresenter.deleteServerJustNote(questionId, respondentId);
                    } else {
                        saveResponse();
                        basePresenter.deleteJustNote(questionId, respondentId);
                    }
                    Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                    intent.putExtra("position", position);
                    intent.putExtra("question_id", question.getServerId());
                    intent.putExtra("respondent_id", respondentId);
                    // Unlike the justification paths, the broadcast type here comes from the
                    // repository's getNextAction.
                    intent.putExtra("type", basePresenter.getNextAction(fromPreview, skipChange));
                    requireActivity().sendBroadcast(intent);
                } else {
                    Toast.makeText(requireActivity(),
                            requireActivity().getResources().getString(R.string.satisfy_validations),
                            Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.back:
            case R.id.nav_cancel_btn:
                // Nothing is saved here; if abruptDestroy is still true, the following onPause
                // writes the field.
                requireActivity().onBackPressed();
                break;
        }
    }


    /**
     * Writes the field text, updating the stored response if one was loaded and inserting a new
     * one otherwise. An inserted response is loaded back, so a later save updates it. It always
     * clears abruptDestroy, so the next onPause does not write again.
     */
    public void saveResponse() {
        String quantity = productQuantityEditText.getText().toString();
        if (hasOld) {
            // When the respondent status is 1 and the stock flag is non-zero, the three-argument
            // update also passes the previous stored value. Otherwise the four-argument form
            // passes null and 0.
            if (respondent.getStatus() == 1 && question.getStockQuestion() != 0) {
                basePresenter.updateResponse(
                        oldResponse.getId(),
                        quantity,
                        oldResponse.getReponseValue());
            } else
                basePresenter.updateResponse(oldResponse.getId(), quantity, null, 0);
        } else {
            // The new row carries the survey, respondent and question ids, the text, the question
            // type and the compliance value, with fixed defaults for the remaining columns.
            basePresenter.saveResponse(
                    surveyId,
                    respondentId,
                    questionId,
                    0,
                    quantity,
                    question.getQuestionType(), 0, 0, question.getCompliance(),
                    "", 0, 0, "", 1, 0, "", 0, 0);
            oldResponse = basePresenter.getResponse(respondentId, questionId);
            // If the reload returns null, hasOld stays false and the next save inserts again.
            hasOld = oldResponse != null;
        }
        abruptDestroy = false;
    }

    /**
     * Any exception from unregisterReceiver, such as for a receiver that is not registered, is
     * printed and ignored.
     */
    public void unregisterBroadcast() {
        try {
            requireActivity().unregisterReceiver(saveBroadcast);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the field from the first source that applies, in this order: a calculation over other
     * questions, an aggregate of another question, a copied referenced response, a previous
     * respondent's response, or an age from a date question. With a stored response, a grand total
     * and then the stored value itself come last. A stored answer is therefore shown only when no
     * derived source applies.
     */
    public void setOldData() {
        try {
            oldResponse = basePresenter.getResponse(respondentId, questionId);
            if (oldResponse != null) {
                hasOld = true;
                Question copiedQuestion;
                if (!question.getCalculationOperator().isEmpty()) {
                    // Needs at least two ids. Example: "12,15" splits to length 2 and the operator
                    // is applied; "12" gives length 1 and the field is left unchanged, even though
                    // a stored value exists.
                    if (question.getCalculationQuestionIds().split(",").length >= 2)
                        productQuantityEditText.setText(StaticVariables.getCalculationValue(
                                question.getCalculationOperator(),
                                basePresenter.getCalculationValues(question, respondentId)));
                } else if (question.getAggregateTypeId() != 0) {
                    // The type of the aggregate source question chooses which values are fetched.
                    // Radio buttons use that question's table values with an extra argument of 1.
                    copiedQuestion = basePresenter.getTrimmedQuestion(question.getAggregateQuestionId());
                    if (copiedQuestion.getQuestionType() == StaticVariables.CHECKBOX) {
                        productQuantityEditText.setText(StaticVariables.getTableAggregateValue(question.getAggregateTypeId(), basePresenter.getCheckBoxValues(question, respondentId), requireActivity()));
                    } else if (copiedQuestion.getQuestionType() == StaticVariables.TEXTBOX) {
                        productQuantityEditText.setText(StaticVariables.getTableAggregateValue(question.getAggregateTypeId(), basePresenter.getLoadResponsesValues(question, respondentId), requireActivity()));
                    } else
                        if (copiedQuestion.getQuestionType() == StaticVariables.RADIOBUTTONS) {
                            productQuantityEditText.setText(StaticVariables.getTableAggregateValue(question.getAggregateTypeId(), basePresenter.getTableValues(copiedQuestion.getServerId(), respondentId), requireActivity(), 1));
                        } else {
                            productQuantityEditText.setText(StaticVariables.getTableAggregateValue(question.getAggregateTypeId(), basePresenter.getLoadResponsesValues(question, respondentId), requireActivity()));
                        }
                } else if (question.getCopyReferencedQuestionId() != 0) {
                    String copiedValue = basePresenter.getCopiedResponseValue(question, respondentId);
                    productQuantityEditText.setText(copiedValue);
                } else if (question.getCopylastResponseValue() != 0) {
                    // Uses the respondent returned by getLastCompletedSurveyRespondent. If that
                    // respondent has no response to this question, the current stored response is
                    // shown instead. With no such respondent the field is not touched.
                    Respondent oldRespondent = basePresenter.getLastCompletedSurveyRespondent(surveyId);
                    if (oldRespondent != null) {
                        Response copiedResponse = basePresenter.getLastResponse(questionId, oldRespondent.getId());
                        if (copiedResponse == null) copiedResponse = oldResponse;
                        productQuantityEditText.setText(copiedResponse.getReponseValue());

                    }
                } else if (question.getDateQuestionId() != 0) {
                    Response dateResponse = basePresenter.getResponse(respondentId, question.getDateQuestionId());
                    if (dateResponse != null && !dateResponse.getReponseValue().isEmpty()) {
                        // Example: "1990-05-12" splits into ["1990","05","12"]. The age computed
                        // from these parts replaces the field, which is then disabled with the
                        // keyboard hidden, so the derived value cannot be edited.
                        String[] dateObject = dateResponse.getReponseValue().trim().split("-");
                        StaticVariables secondsConverter = new StaticVariables(requireActivity());
                        productQuantityEditText.setText(secondsConverter.getAgeFromDate(dateObject) + "");
                        disableEditText(productQuantityEditText);
                        dismissKeyboard(productQuantityEditText);
                    }
                } else if (question.getGrandTotal() > 0) {
                    // Applies only when a stored response exists; the total is formatted through
                    // the ghs string resource.
                    productQuantityEditText.setText(getResources().getString(R.string.ghs, question.getGrandTotal()));
                } else {
                    productQuantityEditText.setText(oldResponse.getReponseValue());
                }
            } else {
                if (!question.getCalculationOperator().isEmpty()) {
                    if (question.getCalculationQuestionIds().split(",").length >= 2)
                        productQuantityEditText.setText(StaticVariables.getCalculationValue(
                                question.getCalculationOperator(),
                                basePresenter.getCalculationValues(question, respondentId)));
                } else if (question.getAggregateTypeId() != 0) {
                    Question copiedQuestion = basePresenter.getTrimmedQuestion(question.getAggregateQuestionId());
                    if (copiedQuestion.getQuestionType() == StaticVariables.CHECKBOX) {
                        productQuantityEditText.setText(StaticVariables.getTableAggregateValue(question.getAggregateTypeId(), basePresenter.getCheckBoxValues(question, respondentId), requireActivity()));
                    } else if (copiedQuestion.getQuestionType() == StaticVariables.TEXTBOX) {
                        productQuantityEditText.setText(StaticVariables.getTableAggregateValue(question.getAggregateTypeId(), basePresenter.getLoadResponsesValues(question, respondentId), requireActivity()));
                    } else if (copiedQuestion.getQuestionType() == StaticVariables.RADIOBUTTONS) {
                        productQuantityEditText.setText(StaticVariables.getTableAggregateValue(question.getAggregateTypeId(), basePresenter.getTableValues(copiedQuestion.getServerId(), respondentId), requireActivity(), 1));
                    } else {
                        // Unlike the branch for an existing response, source types other than
                        // checkbox, textbox and radio buttons read table values here.
                        productQuantityEditText.setText(StaticVariables.getTableAggregateValue(question.getAggregateTypeId(), basePresenter.getTableValues(copiedQuestion.getServerId(), respondentId), requireActivity()));
                    }
                } else if (question.getCopyReferencedQuestionId() != 0) {
                    String copiedValue = basePresenter.getCopiedResponseValue(question, respondentId);
                    productQuantityEditText.setText(copiedValue);
                } else if (question.getCopylastResponseValue() != 0) {
                    Respondent oldRespondent = basePresenter.getLastCompletedSurveyRespondent(surveyId);
                    if (oldRespondent != null) {
                        Response copiedResponse = basePresenter.getLastResponse(questionId, oldRespondent.getId());
                        // With no stored response, a missing previous answer clears the field to
                        // empty.
                        productQuantityEditText.setText(copiedResponse != null ? copiedResponse.getReponseValue() : "");
                    }
                } else if (question.getDateQuestionId() != 0) {
                    Response dateResponse = basePresenter.getResponse(respondentId, question.getDateQuestionId());
                    if (dateResponse != null && !dateResponse.getReponseValue().isEmpty()) {
                        String[] dateObject = dateResponse.getReponseValue().trim().split("-");
                        StaticVariables variables = new StaticVariables(requireActivity());
                        productQuantityEditText.setText(variables.getAgeFromDate(dateObject) + "");
                        disableEditText(productQuantityEditText);
                        dismissKeyboard(productQuantityEditText);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            StaticVariables.saveErrorLogs(ex);
        }
    }

    @Override
    protected void onPermissionGranted() {

    }

    /**
     * An inner class, so it reads and clears the fragment's own fields directly.
     */
    private class SaveDataBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Survey Broadcast", " Broadcast received [Number]");
            Log.d("Survey", "Save Data Broadcast: Received [Number]");
            Log.d("Survey", "Save Data Broadcast: Intent Type: " + intent.getStringExtra("type"));
            Log.d("Survey", "----------------------------------------");
            // A type of "unregister", or flag mode, skips the write. abruptDestroy is cleared
            // either way, so the following onPause does not save.
            if (!intent.getStringExtra("type").contentEquals("unregister") && !fromFlag) saveResponse();
            abruptDestroy = false;
        }
    }

}
