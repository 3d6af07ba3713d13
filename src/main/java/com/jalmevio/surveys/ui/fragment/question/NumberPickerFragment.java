/*
 * Shows one numeric survey question, fills its field from a stored, calculated, aggregated or
 * copied value, checks what the user types, and saves it. It saves either as a normal response or,
 * when the fragment is opened with the flag argument, as a flagged response. onCreateView reads
 * the arguments and may rewrite the question's validation and calculation settings from stock and
 * price templates; onResume then fills the field again and registers a receiver so an outside save
 * broadcast can store the answer. The forward button runs the mandatory checks, the validated
 * chain, and the skip and dependent-skip broadcasts, then saves and broadcasts the next step.
 * onPause also saves while abruptDestroy is still set, and for phone-number questions a bottom
 * sheet can fill the field from the device contacts.
 */
package com.jalmevio.surveys.ui.fragment.question;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.deishelon.roundedbottomsheet.RoundedBottomSheetDialog;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.activity.adapter.PhoneContactsAdapter;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.FlaggedResponse;
import com.jalmevio.surveys.model.PhoneContact;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.QuestionTemplate;
import com.jalmevio.surveys.model.Respondent;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.ui.fragment.BaseFragment;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.util.ArrayList;

public class NumberPickerFragment extends BaseFragment implements View.OnClickListener {
    Button navCancelBtn, initiatePayment;
    EditText answer;
    LinearLayout notificationLayout;
    /**
     * position is sent back in every navigation broadcast; sellingPrice holds the last price
     * fetched while onCreateView builds calculation ids from the templates.
     */
    int position, respondentId, questionId, surveyId, sellingPrice;
    /**
     * skipChange is set true when a changed answer un-skips questions and is passed to
     * getNextAction; onResume reads shouldDismiss to choose between hiding and showing the
     * keyboard.
     */
    boolean fromPreview = false, skipChange = false, calculationQuestion = false, shouldDismiss = false;
    ImageButton forward, back;
    Question question;
    /**
     * numberTypeId picks the keyboard and hint, and type 9 also turns commas into dots on save;
     * maxQuantity is the stock ceiling looked up for questions in the first stock template list.
     */
    int numberTypeId, maxQuantity;
    /**
     * The stored response for this respondent and question, or null before the first save; the
     * skip and dependent-skip logic compare the new text against it.
     */
    Response oldResponse;
    Respondent respondent;
    /**
     * Flagged counterpart of oldResponse, looked up by the question's server id rather than the
     * local question id.
     */
    FlaggedResponse oldFlaggedResponse;

    /**
     * Created and registered in onResume and unregistered in onPause, so it only receives save
     * requests between those two callbacks.
     */
    SaveDataBroadcast saveBroadcast;
    TextInputLayout erroText;
    ScrollView answerProvidedLayout;
    TextView answerProvided, answerProvidedLabel;

    FloatingActionButton pickContact;
    /**
     * Cache filled once by getContacts on a worker thread; later contact sheets reuse it without
     * querying the device again.
     */
    ArrayList<PhoneContact> phoneContacts;
    PhoneContact selectedContact;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nq_number_picker_layout, container, false);
        DaggerAppComponent.create().inject(this);
        inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        tf = Typeface.createFromAsset(requireActivity().getAssets(), "font/inter_regular.ttf");
        answer = view.findViewById(R.id.etNumberPickerNumber);
        answerProvidedLayout = view.findViewById(R.id.answer_provided_layout);
        answerProvidedLabel = view.findViewById(R.id.answer_provided_label);
        answerProvided = view.findViewById(R.id.answer_provided);
        pickContact = view.findViewById(R.id.pick_contact);
        notificationLayout = view.findViewById(R.id.notification_layout);
        answerProvided.setText("");
        answerProvidedLayout.setVisibility(View.GONE);
        pickContact.setVisibility(View.GONE);
        answerProvidedLabel.setTypeface(tf, Typeface.BOLD);
        answerProvided.setTypeface(tf);
        // The keyboard opens at once; the lock checks further down dismiss it again for fields the
        // user must not type into.
        showKeyboard(answer);
        pickContact.setColorNormal(new ThemeSwitcher(requireActivity()).setColorAccent());
        // Pressing Done acts like the forward button. The lambda reads the forward field only when
        // the key is pressed, and by then the field has been assigned further down.
        answer.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                forward.performClick();
                return true;
            }
            return false;
        });
        erroText = view.findViewById(R.id.number_til);
        forward = view.findViewById(R.id.forward);
        back = view.findViewById(R.id.back);
        initiatePayment = view.findViewById(R.id.nav_proceed_btn);
        navCancelBtn = view.findViewById(R.id.nav_cancel_btn);
        // The arguments bundle must be present; any id it lacks reads as 0.
        position = getArguments().getInt("position");
        respondentId = getArguments().getInt("respondent_id", 0);
        questionId = getArguments().getInt("question_id", 0);
        surveyId = getArguments().getInt("survey_id", 0);
        fromFlag = getArguments().getBoolean("flag", false);
        respondent = basePresenter.getRespondent(respondentId);
        question = basePresenter.getQuestion(questionId);
        // Flag mode shows the earlier answer in the label beside the field and reads flagged
        // records instead of responses. This first fill runs before the template adjustments
        // below, and onResume fills the field again after they have been applied.
        if (fromFlag) {
            answerProvidedLayout.setVisibility(View.VISIBLE);
            setOldFlaggedData();
        } else {
            answerProvidedLayout.setVisibility(View.GONE);
            setOldData();
        }
        // The contact picker button appears only for phone-number questions.
        if (question.getQuestionType() == StaticVariables.PHONE_NUMBER) {
            pickContact.setVisibility(View.VISIBLE);
        }
        // All three drawables are tinted with the theme's accent colour before being set on the
        // buttons.
        Drawable forwardDrawable = getResources().getDrawable(R.drawable.chevron_back);
        Drawable backDrawable = getResources().getDrawable(R.drawable.chevron_back);
        Drawable refreshDrawable = getResources().getDrawable(R.mipmap.ic_repeat);
        forwardDrawable.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
        backDrawable.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
        refreshDrawable.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
        forward.setImageDrawable(forwardDrawable);
        back.setImageDrawable(backDrawable);
        forward.setOnClickListener(this);
        back.setOnClickListener(this);
        initiatePayment.setOnClickListener(this);
        navCancelBtn.setOnClickListener(this);
        pickContact.setOnClickListener(this);
        numberTypeId = question.getNumberTypeId();
        if (numberTypeId == 1) {
            answer.setInputType(InputType.TYPE_CLASS_NUMBER);
            answer.setHint(requireActivity().getResources().getString(R.string.number_picker_hint));
        }
        if (numberTypeId == 2) {
            answer.setInputType(InputType.TYPE_CLASS_NUMBER);
            answer.setHint(requireActivity().getResources().getString(R.string.enter_age_here));
        }
        // The decimal flag lets this number type take decimals. Some keyboards type a comma, which is
        // why saving turns commas into dots for type 9.
        if (numberTypeId == 9) {
            answer.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            answer.setHint(requireActivity().getResources().getString(R.string.number_picker_hint));
        }
        if (numberTypeId == 4) {
            // The phone class gives a phone dial-pad keyboard.
            answer.setInputType(InputType.TYPE_CLASS_PHONE);
            answer.setHint(requireActivity().getResources().getString(R.string.number_picker_hint));
        }

        // Checked after the number types, so a DECIMAL question ends up with a decimal keyboard
        // whatever its number type.
        int questionType = question.getQuestionType();
        if (questionType == StaticVariables.DECIMAL) {
            answer.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            answer.setHint(requireActivity().getResources().getString(R.string.number_picker_hint));
        }


        // In preview mode the back button is hidden.
        fromPreview = getArguments().getBoolean("from_preview", false);
        back.setVisibility(fromPreview ? View.GONE : View.VISIBLE);

        // Template lists fetched by fixed ids; each block below applies only when this question's
        // server id appears in the matching list.
        ArrayList<QuestionTemplate> commonStockTemplate = basePresenter.getQuestionTemplates(41);
        ArrayList<QuestionTemplate> totalPriceLiteralTemplate = basePresenter.getQuestionTemplates(63);
        ArrayList<QuestionTemplate> totalPriceComplexTemplate = basePresenter.getQuestionTemplates(271);
        ArrayList<QuestionTemplate> perItemTemplate = basePresenter.getQuestionTemplates(62);

        // Looks up the templates named quantityTemplate and productTemplate in this survey. When
        // both have responses, it asks for the stock ceiling of that product and quantity and
        // turns it into a literal limit: maxQuantity 5 gives "N6", which validated strips to "6".
        // The operator is 2 when the ceiling is non-zero and 7 when it is 0, and a failure under
        // operator 7 shows the out_of_stock message.
        if (basePresenter.isQuestionIdExistsInTemplates(commonStockTemplate, question.getServerId())) {
            QuestionTemplate quantityTemplate = basePresenter.getTemplateQuestion(39, surveyId, questionId);
            QuestionTemplate productTemplate = basePresenter.getTemplateQuestion(38, surveyId, questionId);
            if (quantityTemplate != null && productTemplate != null) {
                Log.d("TAG", "onCreateView: " + quantityTemplate.getQuestionId() + " MM " + productTemplate.getQuestionId());
                Response quantityResponse = basePresenter.getResponse(respondentId, quantityTemplate.getQuestionId());
                Response productResponse = basePresenter.getResponse(respondentId, productTemplate.getQuestionId());
                if (quantityResponse != null && productResponse != null) {
                    maxQuantity = basePresenter.getAgentStocksMaxQuantity(productResponse.getReponseValue(), quantityResponse.getReponseValue());
                    if (maxQuantity != 0) {
                        question.setQuestionValueParameter("N" + (maxQuantity + 1));
                        question.setValueOperator(2);
                    } else {
                        question.setQuestionValueParameter("N" + (maxQuantity + 1));
                        question.setValueOperator(7);
                    }
                }
            }
        }
        // For questions in either total-price list, a grand total of 0 or more is stored on the
        // question. A negative total marks the question with -1 and, when all three templates have
        // responses, builds a product of the order-quantity answer and the selling price: question
        // 57 with price 12 gives operator "*" and ids "57,N12".
        if (basePresenter.isQuestionIdExistsInTemplates(totalPriceLiteralTemplate, question.getServerId()) || basePresenter.isQuestionIdExistsInTemplates(totalPriceComplexTemplate, question.getServerId())) {
            double grandTotal = basePresenter.calculateGrandTotal(respondentId, surveyId);
            if (grandTotal < 0) {
                QuestionTemplate quantityTemplate = basePresenter.getTemplateQuestion(39, surveyId, questionId);
                QuestionTemplate productTemplate = basePresenter.getTemplateQuestion(38, surveyId, questionId);
                QuestionTemplate quantityOrderTemplate = basePresenter.getTemplateQuestion(41, surveyId, questionId);
                if (quantityTemplate != null && productTemplate != null && quantityOrderTemplate != null) {
                    Response quantityResponse = basePresenter.getResponse(respondentId, quantityTemplate.getQuestionId());
                    Response productResponse = basePresenter.getResponse(respondentId, productTemplate.getQuestionId());
                    if (quantityResponse != null && productResponse != null) {
                        sellingPrice = basePresenter.getAgentStocksSellingPrice(productResponse.getReponseValue(), quantityResponse.getReponseValue());
                        question.setCalculationOperator("*");
                        question.setCalculationQuestionIds(quantityOrderTemplate.getQuestionId() + "," + "N" + sellingPrice);
                    }
                }
                question.setGrandTotal(-1);
            } else {
                question.setGrandTotal(grandTotal);
            }
        }
        // For questions in the per-item list, the selling price becomes a sum of two literals, so
        // price 12 gives operator "+" and ids "N12,N0". These are the two operands that setOldData
        // needs before it calculates.
        if (basePresenter.isQuestionIdExistsInTemplates(perItemTemplate, question.getServerId())) {
            QuestionTemplate quantityTemplate = basePresenter.getTemplateQuestion(39, surveyId, questionId);
            QuestionTemplate productTemplate = basePresenter.getTemplateQuestion(38, surveyId, questionId);
            if (quantityTemplate != null && productTemplate != null) {
                Response quantityResponse = basePresenter.getResponse(respondentId, quantityTemplate.getQuestionId());
                Response productResponse = basePresenter.getResponse(respondentId, productTemplate.getQuestionId());
                if (quantityResponse != null && productResponse != null) {
                    sellingPrice = basePresenter.getAgentStocksSellingPrice(productResponse.getReponseValue(), quantityResponse.getReponseValue());
                    question.setCalculationOperator("+");
                    question.setCalculationQuestionIds("N" + sellingPrice + "," + "N0");
                }
            }
        }
        // A positive grand total overrides any calculation set above: the operator and ids are
        // cleared, the field is locked, and it shows the total through the ghs string. A total of
        // exactly 0 leaves the calculation settings in place.
        if (question.getGrandTotal() > 0) {
            question.setCalculationOperator("");
            question.setCalculationQuestionIds("");
            disableEditText(answer);
            dismissKeyboard(answer);
            answer.setText(getResources().getString(R.string.ghs, question.getGrandTotal()));
        }
        // Calculated, aggregated and copied answers are locked and the keyboard is dismissed, so
        // the user cannot type over a value that comes from other questions.
        if (!question.getCalculationOperator().isEmpty()) {
            disableEditText(answer);
            dismissKeyboard(answer);
        }
        if (question.getAggregateTypeId() != 0) {
            disableEditText(answer);
            dismissKeyboard(answer);
        }
        if (question.getCopyReferencedQuestionId() != 0) {
            disableEditText(answer);
            dismissKeyboard(answer);
        }
        // Price questions also show the notification layout.
        if (basePresenter.isAPriceQuestion(question)) {
            notificationLayout.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onPause() {
        // onResume sets abruptDestroy and each save clears it, so this saves only when the
        // fragment is left without forward, the save broadcast or another save having run since
        // the last resume. Errors are logged rather than thrown, so the keyboard is still
        // dismissed and super.onPause still runs.
        try {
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
        dismissKeyboard(answer);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Arms the pause-time save until the next explicit save clears it.
        abruptDestroy = true;
        // Fills the field again on every resume, now with the question settings that onCreateView
        // adjusted from the templates.
        if (fromFlag) {
            setOldFlaggedData();
        } else {
            setOldData();
        }
        // A new receiver is made on each resume and unregistered in onPause, so registrations do
        // not pile up.
        saveBroadcast = new SaveDataBroadcast();
        requireActivity().registerReceiver(saveBroadcast, new IntentFilter("com.jalmevio.surveys.IN_FRAGMENT_SAVE_RECEIVER_BROADCAST"));
        Log.d("Survey Broadcast", " Broadcast Registered [Textbox]");
        if (shouldDismiss) {
            dismissKeyboard(answer);
        } else {
            showKeyboard(answer);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Saves the field text as this question's response: it updates the stored row when hasOld is
     * set and inserts otherwise, then saves reference-question data, clears abruptDestroy and
     * hides the keyboard.
     */
    public void saveResponse() {
        String _answer = answer.getText().toString();
        // A type 9 answer typed as "3,5" is stored as "3.5"; other number types keep their commas.
        if (_answer.contains(",")) {
            if (numberTypeId == 9) {
                _answer = _answer.replace(",", ".");
            }
        }
        if (hasOld) {
            // When the respondent's status is 1 and the question is a stock question, the update
            // also passes the previous value, and the presenter then adjusts stock from the old
            // response and the new trimmed text.
            if (respondent.getStatus() == 1 && question.getStockQuestion() != 0) {
                basePresenter.updateResponse(oldResponse.getId(), _answer, oldResponse.getReponseValue());
                basePresenter.reduceStockQuestionValue(respondent, question, oldResponse, answer.getText().toString().trim());
            } else {
                basePresenter.updateResponse(oldResponse.getId(), _answer, null, 0);
            }
        } else {
            // After the insert, the new row is read back so that oldResponse and hasOld are set
            // and the next save updates this row instead of inserting a second one.
            basePresenter.saveResponse(surveyId, respondentId, questionId, 0, _answer, question.getQuestionType(), 0, 0, question.getCompliance(), "", 0, 0, "", 1, 0, "", 0, 0);
            oldResponse = basePresenter.getResponse(respondentId, questionId);
            hasOld = oldResponse != null;
        }
        saveReferenceQuestionResponse();
        abruptDestroy = false;
        dismissKeyboard(answer);
    }

    /**
     * Fills the field from the first source that applies, in this order: calculation, aggregate,
     * copied question, last completed respondent, age from a date question, grand total, then the
     * stored value. The second half handles the case with no stored response, so it has no stored
     * value to fall back on. Any exception is logged and leaves the field as it was.
     */
    public void setOldData() {
        try {
            oldResponse = basePresenter.getResponse(respondentId, questionId);
            if (oldResponse != null) {
                hasOld = true;
                if (!question.getCalculationOperator().isEmpty()) {
                    // At least two comma-separated operands are needed, as in "57,N12"; with
                    // fewer, the field is left untouched.
                    if (question.getCalculationQuestionIds().split(",").length >= 2) {
                        answer.setText(StaticVariables.getCalculationValue(question.getCalculationOperator(), basePresenter.getCalculationValues(question, respondentId)));
                    }
                } else if (question.getAggregateTypeId() != 0) {
                    // The aggregated question's type picks the value source: checkbox values,
                    // loaded responses, or, for radio buttons, table values keyed by the
                    // aggregated question's server id with an extra argument of 1.
                    Question ttQuestion = basePresenter.getTrimmedQuestion(question.getAggregateQuestionId());
                    if (ttQuestion.getQuestionType() == StaticVariables.CHECKBOX) {
                        answer.setText(StaticVariables.getTableAggregateValue(question.getAggregateTypeId(), basePresenter.getCheckBoxValues(question, respondentId),
                                requireActivity()));
                    } else if (ttQuestion.getQuestionType() == StaticVariables.TEXTBOX) {
                        answer.setText(StaticVariables.getTableAggregateValue(question.getAggregateTypeId(), basePresenter.getLoadResponsesValues(question, respondentId),
                                requireActivity()));
                    } else if (ttQuestion.getQuestionType() == StaticVariables.RADIOBUTTONS) {

                        answer.setText(StaticVariables.getTableAggregateValue(question.getAggregateTypeId(),
                                basePresenter.getTableValues(ttQuestion.getServerId(), respondentId),
                                requireActivity(), 1));
                    } else {
                        answer.setText(StaticVariables.getTableAggregateValue(question.getAggregateTypeId(), basePresenter.getLoadResponsesValues(question, respondentId),
                                requireActivity()));
                    }
                } else if (question.getCopyReferencedQuestionId() != 0) {
                    answer.setText(basePresenter.getCopiedResponseValue(question, respondentId));
                } else if (question.getCopylastResponseValue() != 0) {
                    Respondent lastRespondent = basePresenter.getLastCompletedSurveyRespondent(surveyId);
                    if (lastRespondent != null) {
                        Response lastResponse = basePresenter.getLastResponse(questionId, lastRespondent.getId());
                        answer.setText(lastResponse == null ? oldResponse.getReponseValue() : lastResponse.getReponseValue());
                    }
                } else if (question.getDateQuestionId() != 0) {
                    // A stored date is split on dashes, so "1990-05-12" becomes three parts for
                    // getAgeFromDate, and the resulting age locks the field. A missing or empty
                    // date leaves the field editable.
                    Response dateResponse = basePresenter.getResponse(respondentId, question.getDateQuestionId());
                    if (dateResponse != null && !dateResponse.getReponseValue().isEmpty()) {
                        String[] dob = dateResponse.getReponseValue().trim().split("-");
                        StaticVariables staticVariables = new StaticVariables(requireActivity());
                        answer.setText(staticVariables.getAgeFromDate(dob) + "");
                        disableEditText(answer);
                        dismissKeyboard(answer);
                    }
                } else if (question.getGrandTotal() > 0) {
                    answer.setText(getResources().getString(R.string.ghs, question.getGrandTotal()));
                } else {
                    answer.setText(oldResponse.getReponseValue());
                }
            } else {
                if (!question.getCalculationOperator().isEmpty()) {
                    if (question.getCalculationQuestionIds().split(",").length >= 2) {
                        answer.setText(StaticVariables.getCalculationValue(question.getCalculationOperator(), basePresenter.getCalculationValues(question, respondentId)));
                    }
                } else if (question.getAggregateTypeId() != 0) {
                    // Same source choice as above, except that any other type also reads table
                    // values by the aggregated question's server id.
                    Question ttQuestion = basePresenter.getTrimmedQuestion(question.getAggregateQuestionId());
                    if (ttQuestion.getQuestionType() == StaticVariables.CHECKBOX) {
                        answer.setText(StaticVariables.getTableAggregateValue(question.getAggregateTypeId(), basePresenter.getCheckBoxValues(question, respondentId),
                                requireActivity()));
                    } else if (ttQuestion.getQuestionType() == StaticVariables.TEXTBOX) {
                        answer.setText(StaticVariables.getTableAggregateValue(question.getAggregateTypeId(), basePresenter.getLoadResponsesValues(question, respondentId),
                                requireActivity()));
                    } else if (ttQuestion.getQuestionType() == StaticVariables.RADIOBUTTONS) {
                        answer.setText(StaticVariables.getTableAggregateValue(question.getAggregateTypeId(),
                                basePresenter.getTableValues(ttQuestion.getServerId(), respondentId),
                                requireActivity(), 1));
                    } else {
                        answer.setText(StaticVariables.getTableAggregateValue(question.getAggregateTypeId(),
                                basePresenter.getTableValues(ttQuestion.getServerId(), respondentId),
                                requireActivity()));
                    }

                } else if (question.getCopyReferencedQuestionId() != 0) {
                    answer.setText(basePresenter.getCopiedResponseValue(question, respondentId));
                } else if (question.getCopylastResponseValue() != 0) {
                    // Without a stored response there is nothing to fall back on, so a missing
                    // last answer empties the field.
                    Respondent lastRespondent = basePresenter.getLastCompletedSurveyRespondent(surveyId);
                    if (lastRespondent != null) {
                        Response lastResponse = basePresenter.getLastResponse(questionId, lastRespondent.getId());
                        answer.setText(lastResponse == null ? "" : lastResponse.getReponseValue());
                    }
                } else if (question.getDateQuestionId() != 0) {
                    Response dateResponse = basePresenter.getResponse(respondentId, question.getDateQuestionId());
                    if (dateResponse != null && !dateResponse.getReponseValue().isEmpty()) {
                        String[] dob = dateResponse.getReponseValue().trim().split("-");
                        StaticVariables staticVariables = new StaticVariables(requireActivity());
                        answer.setText(staticVariables.getAgeFromDate(dob) + "");
                        disableEditText(answer);
                        dismissKeyboard(answer);
                    }
                }
            }
        } catch (Exception e) {
            // Errors from any lookup end here; the field keeps whatever was set before the
            // failure.
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
    }

    public void setOldFlaggedData() {
        // Shows the flagged record's current value in the field and its earlier value in the
        // label. With no flagged record, both keep their text, which for the label is the empty
        // string set in onCreateView.
        oldFlaggedResponse = basePresenter.getFlaggedResponse(respondentId, surveyId, question.getServerId());
        if (oldFlaggedResponse != null) {
            answer.setText(oldFlaggedResponse.getResponseValue());
            answerProvided.setText(oldFlaggedResponse.getOldResponseValue());
        }
    }

    /**
     * Flagged counterpart of saveResponse: it inserts once and reads the record back, so later
     * calls update it by its response id. Unlike saveResponse, it saves no reference-question
     * data.
     */
    public void saveFlaggedData() {
        String _answer = answer.getText().toString();
        if (_answer.contains(",") && numberTypeId == 9) {
            _answer = _answer.replace(",", ".");
        }
        if (oldFlaggedResponse == null) {
            basePresenter.saveFlaggedResponse(surveyId, respondentId, questionId, 0, _answer, question.getQuestionType());
            oldFlaggedResponse = basePresenter.getFlaggedResponse(respondentId, surveyId, question.getServerId());
        } else {
            basePresenter.updateFlaggedQuestionResponse(_answer, questionId, oldFlaggedResponse.getResponseId());
        }
        abruptDestroy = false;
        dismissKeyboard(answer);
    }

    @Override
    public void onClick(View v) {
        // Forward and the proceed button share one path: mandatory checks, then validation, then
        // skip handling, saving and a navigation broadcast.
        switch (v.getId()) {
            case R.id.forward:
            case R.id.nav_proceed_btn:
                // The comma is converted here only for the emptiness checks; the save methods
                // convert the field text again themselves.
                String _answer = answer.getText().toString();
                if (_answer.contains(",") && numberTypeId == 9) {
                    _answer = _answer.replace(",", ".");
                }
                // Mandatory value 1 blocks an empty answer with a toast and goes no further.
                if (question.getMandatory() == 1 && _answer.length() < 1) {
                    Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.question_is_mandatory), Toast.LENGTH_LONG).show();
                } else
                    //Mandatory Validation Occurs Here
                    if (question.getMandatory() == 2 && _answer.length() < 1) {
                        // Mandatory value 2 accepts an empty answer but requires a justification
                        // note. After saving, the note dialog opens when no note exists; otherwise
                        // the question or preview broadcast moves on. Skip handling does not run
                        // on this path.
                        if (fromFlag) {
                            saveFlaggedData();
                            // Flag mode checks the server-side note, while normal mode checks the
                            // local note.
                            if (basePresenter.getServerJustNote(questionId, respondentId) == null) {
                                showJustificationNoteDialog(surveyId, respondentId, questionId, position, fromPreview);
                            } else {
                                Intent broadcastIntent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                                broadcastIntent.putExtra("position", position);
                                broadcastIntent.putExtra("question_id", question.getServerId());
                                broadcastIntent.putExtra("respondent_id", respondentId);
                                broadcastIntent.putExtra("type", fromPreview ? "preview" : "question");
                                requireActivity().sendBroadcast(broadcastIntent);
                                dismissKeyboard(answer);
                            }
                        } else {
                            saveResponse();
                            if (basePresenter.getJustNote(questionId, respondentId) == null) {
                                showJustificationNoteDialog(surveyId, respondentId, questionId, position, fromPreview);
                            } else {
                                Intent broadcastIntent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                                broadcastIntent.putExtra("position", position);
                                broadcastIntent.putExtra("question_id", question.getServerId());
                                broadcastIntent.putExtra("respondent_id", respondentId);
                                broadcastIntent.putExtra("type", fromPreview ? "preview" : "question");
                                requireActivity().sendBroadcast(broadcastIntent);
                                dismissKeyboard(answer);
                            }
                        }
                    }
                    //Validations Occurs Here
                    else if (!_answer.isEmpty() && !validated() && !calculationQuestion) {
                        // Validation runs only on non-empty text, so an empty answer to an
                        // optional question reaches the save branch. The helpers set the specific
                        // error message; this toast is the general one.
                        Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.satisfy_validations), Toast.LENGTH_LONG).show();
                    } else {
                        // Skip handling runs before saving, while oldResponse still holds the
                        // earlier answer or null. On a first answer, saving first would set
                        // oldResponse to the new response, and the answer would be compared with
                        // itself.
                        doSkipValidation();
                        doDependentSkipping();
                        if (fromFlag) {
                            saveFlaggedData();
                            // A valid answer makes any justification note obsolete, so it is
                            // deleted.
                            basePresenter.deleteServerJustNote(questionId, respondentId);
                        } else {
                            saveResponse();
                            basePresenter.deleteJustNote(questionId, respondentId);
                        }
                        Intent broadcastIntent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                        broadcastIntent.putExtra("position", position);
                        broadcastIntent.putExtra("question_id", question.getServerId());
                        broadcastIntent.putExtra("respondent_id", respondentId);
                        // getNextAction chooses the broadcast type from the preview flag and
                        // skipChange.
                        broadcastIntent.putExtra("type", basePresenter.getNextAction(fromPreview, skipChange));
                        requireActivity().sendBroadcast(broadcastIntent);
                        break;
                    }
                break;
            case R.id.back:
            case R.id.nav_cancel_btn:
                // Back and cancel both go through the activity's back handling.
                requireActivity().onBackPressed();
                break;
            case R.id.pick_contact:
                // Without contacts permission, the rationale flow runs first, and
                // onPermissionGranted opens the list once the permission is given.
                if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    customPermissionRationale(new String[]{Manifest.permission.READ_CONTACTS}, R.string.contacts_permission_tit, R.string.contact_perm_desc);
                } else {
                    showAvailableContacts();
                }
                break;

        }
    }

    /**
     * Set by setOldData when a stored response exists and by saveResponse after the first insert.
     * It decides update versus insert and is passed to the stock check.
     */
    boolean hasOld = false;

    @Override
    protected void onPermissionGranted() {
        showAvailableContacts();
    }

    public void unregisterBroadcast() {
        try {
            // Unregistering a receiver that is not registered throws an IllegalArgumentException;
            // it is caught and logged, so a pause without a matching registration does not crash.
            requireActivity().unregisterReceiver(saveBroadcast);
            Log.d("Survey Broadcast", " Broadcast Unregistered [Radio]");
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
    }

    /**
     * Checks length, value, decimal places and stock in that order and stops at the first failure,
     * so only that check's message shows. For example, if the length passes and the value fails,
     * decimal formatting and stock are never reached.
     */
    public boolean validated() {
        boolean valid = true;
        if (question.getLengthOperator() != 0) {
            valid = lengthValidation(question.getLengthOperator(), question.getLengthParameter());
        }
        if (valid && question.getValueOperator() != 0) {
            // BETWEEN and NOT_BETWEEN take their range from getValueParameter. Otherwise a
            // parameter starting with N is a literal, so "N6" gives "6". Anything else is a
            // question id whose stored answer becomes the bound, so "123" compares against the
            // response to question 123, or an empty string when there is none.
            String parameters = question.getValueOperator() == StaticVariables.BETWEEN || question.getValueOperator() == StaticVariables.NOT_BETWEEN ? question.getValueParameter() : question.getQuestionValueParameter().startsWith("N") ? question.getQuestionValueParameter().replace("N", "").trim() : getValidationQuestionResponseValue(question.getQuestionValueParameter());
            valid = valueValidation(question.getValueOperator(), parameters);
        }
        if (valid && question.getDecimalPlace() != 0) {
            valid = decimalPlaceValidation(question.getDecimalPlace());
        }
        if (valid && question.getStockQuestion() != 0) {
            valid = validateStock();
        }
        return valid;
    }

    /**
     * The id must parse as an integer, or parseInt throws NumberFormatException. Flag mode reads
     * the flagged record, and a missing record or response yields an empty string.
     */
    public String getValidationQuestionResponseValue(String questionId) {
        if (fromFlag) {
            FlaggedResponse flaggedResponse = basePresenter.getFlaggedResponse(respondentId, surveyId, Integer.parseInt(questionId));
            return flaggedResponse == null ? "" : flaggedResponse.getResponseValue();
        } else {
            Response response;
            response = basePresenter.getResponse(respondentId, Integer.parseInt(questionId));
            return response == null ? "" : response.getReponseValue();
        }
    }

    /**
     * The presenter checks the current field text. On failure, the input layout shows a message
     * with the limit, built from the operator's string resource and the parameter.
     */
    public boolean lengthValidation(int operator, String length) {
        boolean valid = true;
        valid = basePresenter.lengthValidation(operator, length, answer.getText().toString());
        if (!valid) {
            switch (operator) {
                case StaticVariables.EQUAL_TO:
                    erroText.setError(requireActivity().getResources().getString(R.string.length_equal_to) + " " + length + " " + requireActivity().getResources().getString(R.string.characters_long));
                    break;
                case StaticVariables.LESS_THAN:
                    erroText.setError(requireActivity().getResources().getString(R.string.length_less_than) + " " + length + " " + requireActivity().getResources().getString(R.string.characters_long));
                    break;
                case StaticVariables.GREATER_THAN:
                    erroText.setError(requireActivity().getResources().getString(R.string.length_greater_than) + " " + length + " " + requireActivity().getResources().getString(R.string.characters_long));
                    break;
                case StaticVariables.NOT_EQUAL_TO:
                    erroText.setError(requireActivity().getResources().getString(R.string.length_not_equal_to) + " " + length + " " + requireActivity().getResources().getString(R.string.characters_long));
                    break;
                case StaticVariables.BETWEEN:
                    // Range limits arrive as "min,max", so "3,10" gives a message saying between 3
                    // and 10 characters long; each part must parse as an integer.
                    int min = Integer.parseInt(length.split(",")[0]);
                    int max = Integer.parseInt(length.split(",")[1]);
                    erroText.setError(requireActivity().getResources().getString(R.string.length_between) + " " + min + " " + requireActivity().getResources().getString(R.string.and) + " " + max + " " + requireActivity().getResources().getString(R.string.characters_long));
                    break;
                case StaticVariables.NOT_BETWEEN:
                    min = Integer.parseInt(length.split(",")[0]);
                    max = Integer.parseInt(length.split(",")[1]);
                    erroText.setError(requireActivity().getResources().getString(R.string.length_not_between) + " " + min + " " + requireActivity().getResources().getString(R.string.and) + " " + max + " " + requireActivity().getResources().getString(R.string.characters_long));
                    break;
            }
        }
        return valid;
    }

    /**
     * Same pattern for numeric limits. The bound appears in the message as given, and operator 7,
     * the one set for a zero stock ceiling, shows the out_of_stock text.
     */
    public boolean valueValidation(int operator, String value) {
        boolean valid = true;
        valid = basePresenter.valueValidation(operator, value, answer.getText().toString(), false);
        if (!valid) {
            switch (operator) {
                case StaticVariables.EQUAL_TO:
                    erroText.setError(requireActivity().getResources().getString(R.string.value_equal_to) + " " + value);
                    break;
                case StaticVariables.LESS_THAN:
                    erroText.setError(requireActivity().getResources().getString(R.string.value_less_than) + " " + value);
                    break;
                case StaticVariables.GREATER_THAN:
                    erroText.setError(requireActivity().getResources().getString(R.string.value_greater_than) + " " + value);
                    break;
                case StaticVariables.NOT_EQUAL_TO:
                    erroText.setError(requireActivity().getResources().getString(R.string.value_not_equal_to) + " " + value);
                    break;
                case StaticVariables.BETWEEN:
                    // A range such as "2,8" is shown as 2 and 8 around the "and" string.
                    erroText.setError(requireActivity().getResources().getString(R.string.value_between) + " " + value.split(",")[0] + " " + requireActivity().getResources().getString(R.string.and) + " " + value.split(",")[1]);
                    break;
                case StaticVariables.NOT_BETWEEN:
                    erroText.setError(requireActivity().getResources().getString(R.string.value_not_between) + " " + value.split(",")[0] + " " + requireActivity().getResources().getString(R.string.and) + " " + value.split(",")[1]);
                    break;
                case 7:
                    erroText.setError(requireActivity().getResources().getString(R.string.out_of_stock));
            }
        }
        return valid;
    }

    /**
     * On success, the field is rewritten with the value formatted to the required places, after
     * the GHS prefix is dropped and commas become dots; "GHS 12,5" becomes "12.5" before
     * formatting. Later saves read this rewritten text. On failure, an alert asks for a decimal
     * and the field is unchanged.
     */
    public boolean decimalPlaceValidation(int decimal) {
        boolean valid;
        valid = basePresenter.decimalPlaceValidation(decimal, question, answer.getText().toString());
        if (!valid) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireActivity());
            alertDialogBuilder.setTitle(R.string.invalid_input);
            alertDialogBuilder.setMessage(R.string.provide_decimal);
            alertDialogBuilder.setPositiveButton(R.string.ok, (dialog, id) -> dialog.dismiss());
            alertDialogBuilder.show();
        } else {
            String trimmedAnswer = answer.getText().toString().replace("GHS", "").trim().replace(",", ".");
            answer.setText(StaticVariables.formatDecimalValue(trimmedAnswer, decimal));
        }
        return valid;
    }

    public void doSkipValidation() {
        // Acts only when the skip condition's result changes between the stored answer and the new
        // one. If the old answer met the condition and the new one does not, the listed questions
        // are un-skipped and skipChange becomes true. The reverse skips them and sets it false. An
        // unchanged result sends nothing.
        if (question.getSkipOperatorId() == 0) {
            return;
        }
        // An empty new answer changes no skip state.
        if (answer.getText().toString().isEmpty()) {
            return;
        }
        boolean shouldSkip = basePresenter.valueValidation(question.getSkipOperatorId(), question.getSkipParameter(), answer.getText().toString(), false);
        boolean oldShouldSkip = false;
        // A missing or empty stored answer counts as not meeting the skip condition.
        if (oldResponse != null) {
            if (!oldResponse.getReponseValue().isEmpty()) {
                oldShouldSkip = basePresenter.valueValidation(question.getSkipOperatorId(), question.getSkipParameter(), oldResponse.getReponseValue(), false);
            }
        }
        if (!shouldSkip && oldShouldSkip) {
            sendUnSkipQuestions();
            skipChange = true;
        } else if (shouldSkip && !oldShouldSkip) {
            sendSkipQuestions();
            skipChange = false;
        }
    }

    public void sendSkipQuestions() {
        // Turns the comma-separated skip list, such as "12,15", into put_ids and sends an empty
        // pop_ids. Every id must parse as an integer.
        ArrayList<Integer> popIds = new ArrayList<>();
        ArrayList<Integer> putIds = new ArrayList<>();
        if (!question.getSkipQuestionIds().isEmpty()) {
            String[] ids = question.getSkipQuestionIds().split(",");
            for (String id : ids) {
                putIds.add(Integer.parseInt(id));
            }
            if (popIds.size() > 0 || putIds.size() > 0) {
                Intent broadcastIntent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                broadcastIntent.putExtra("type", "skip");
                broadcastIntent.putIntegerArrayListExtra("put_ids", putIds);
                broadcastIntent.putIntegerArrayListExtra("pop_ids", popIds);
                requireActivity().sendBroadcast(broadcastIntent);
            }
        }
    }

    public void sendUnSkipQuestions() {
        // Mirror of sendSkipQuestions: the same ids go into pop_ids to undo the skip.
        ArrayList<Integer> popIds = new ArrayList<>();
        ArrayList<Integer> putIds = new ArrayList<>();
        if (!question.getSkipQuestionIds().isEmpty()) {
            String[] ids = question.getSkipQuestionIds().split(",");
            for (String id : ids) {
                popIds.add(Integer.parseInt(id));
            }
            if (popIds.size() > 0 || putIds.size() > 0) {
                Intent broadcastIntent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                broadcastIntent.putExtra("type", "skip");
                broadcastIntent.putIntegerArrayListExtra("put_ids", putIds);
                broadcastIntent.putIntegerArrayListExtra("pop_ids", popIds);
                requireActivity().sendBroadcast(broadcastIntent);
            }
        }
    }


    public void sendDependentUnSkipQuestion(ArrayList<Question> dependentTableQuestions) {
        // Un-skips dependent questions by sending their server ids in pop_ids, the same put and
        // pop convention as the skip methods. It sends even when the list is empty.
        ArrayList<Integer> popIds = new ArrayList<>();
        ArrayList<Integer> putIds = new ArrayList<>();
        for (Question q : dependentTableQuestions) {
            popIds.add(q.getServerId());
        }

        Intent broadcastIntent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
        broadcastIntent.putExtra("type", "skip");
        broadcastIntent.putIntegerArrayListExtra("put_ids", putIds);
        broadcastIntent.putIntegerArrayListExtra("pop_ids", popIds);
        requireActivity().sendBroadcast(broadcastIntent);
    }

    public void sendDependentSkipQuestion(ArrayList<Question> dependentTableQuestions) {
        // Skips dependent questions by sending their server ids in put_ids.
        ArrayList<Integer> popIds = new ArrayList<>();
        ArrayList<Integer> putIds = new ArrayList<>();
        for (Question q : dependentTableQuestions) {
            putIds.add(q.getServerId());
        }

        Intent broadcastIntent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
        broadcastIntent.putExtra("type", "skip");
        broadcastIntent.putIntegerArrayListExtra("put_ids", putIds);
        broadcastIntent.putIntegerArrayListExtra("pop_ids", popIds);
        requireActivity().sendBroadcast(broadcastIntent);
    }


    //Action on Rendered dependent Questions
    public void doDependentSkipping() {
        // Dependent questions are found by this question's server id as a string. With parsed
        // values: old 0 and new 3 un-skips, old 3 and new 0 skips, old 2 and new 5 un-skips, old 5
        // and new 2 changes nothing, clearing the field skips, and a first positive answer
        // un-skips. Only the un-skip cases set skipChange.
        ArrayList<Question> dependentQuestions = basePresenter.getTableDependentQuestion(surveyId, question.getServerId() + "");
        if (dependentQuestions.size() > 0) {
            Log.d("Survey Dependent", " Dependent Question");
            if (oldResponse != null) {
                // A stored response with an empty value takes no dependent action.
                if (!oldResponse.getReponseValue().isEmpty()) {
                    double oldAnswer = parseDependentValue(oldResponse.getReponseValue());
                    if (!answer.getText().toString().isEmpty()) {
                        double newAnswer = parseDependentValue(answer.getText().toString());
                        if (oldAnswer <= 0 && newAnswer > 0) {
                            sendDependentUnSkipQuestion(dependentQuestions);
                            skipChange = true;
                        } else if (oldAnswer > 0 && newAnswer <= 0) {
                            sendDependentSkipQuestion(dependentQuestions);
                        } else if (oldAnswer > 0 && newAnswer > oldAnswer) {
                            sendDependentUnSkipQuestion(dependentQuestions);
                            skipChange = true;
                        }
                    } else {
                        sendDependentSkipQuestion(dependentQuestions);
                    }
                }
            } else {
                if (!answer.getText().toString().isEmpty()) {
                    if (parseDependentValue(answer.getText().toString()) > 0) {
                        sendDependentUnSkipQuestion(dependentQuestions);
                        skipChange = true;
                    }
                }
            }
        }
    }

    private double parseDependentValue(String value) {
        // Accepts a GHS prefix and a decimal comma, so "GHS 2,5" gives 2.5. Text that is still not
        // a number makes Double.parseDouble throw NumberFormatException.
        return Double.parseDouble(value.replace("GHS", "").trim().replace(",", "."));
    }

    public void saveReferenceQuestionResponse() {
        // Passes the same comma-normalised text that saveResponse stored.
        String _answer = answer.getText().toString();
        if (_answer.contains(",") && numberTypeId == 9) {
            _answer = _answer.replace(",", ".");
        }
        basePresenter.saveReferenceQuestionResponse(questionId, respondentId, surveyId, question, _answer);
    }

    public boolean validateStock() {
        boolean valid;
        String answerValue = answer.getText().toString();
        // The presenter's result is inverted: true from it means the stock check failed, so this
        // method returns false and shows the stock toast.
        valid = !basePresenter.validateStock(hasOld, answerValue, oldResponse, respondent, question.getStockQuestion());
        if (!valid) {
            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.stock_error_text), Toast.LENGTH_LONG).show();
        }
        return valid;
    }

    /**
     * Any broadcast whose type is not "unregister" saves the current answer. Every broadcast
     * clears abruptDestroy, so the following onPause does not save again.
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

    void showAvailableContacts() {
        // Opens a bottom sheet showing only the loading view; the list, search box and cancel
        // button stay hidden until contacts are loaded.
        dismissKeyboard(answer);
        View contactsView = getLayoutInflater().inflate(R.layout.dialog_phone_contacts, null);
        RoundedBottomSheetDialog dialog = new RoundedBottomSheetDialog(requireActivity());
        dialog.setContentView(contactsView);
        ListView contactList = contactsView.findViewById(R.id.contact_list);
        LinearLayout cancelBtn = contactsView.findViewById(R.id.cancel_btn);
        LinearLayout loadingContacts = contactsView.findViewById(R.id.loading_contacts);
        EditText contactSearch = contactsView.findViewById(R.id.search_txt);
        contactList.setVisibility(View.GONE);
        contactSearch.setVisibility(View.GONE);
        cancelBtn.setVisibility(View.GONE);
        cancelBtn.setOnClickListener(v -> {
            dialog.dismiss();
        });
        // getContacts runs its cursor queries on a worker thread, and the list, search box and
        // adapter are set up afterwards on the main thread.
        Thread t = new Thread(() -> {
            getContacts();
            requireActivity().runOnUiThread(() -> {
                // Single-element holders so the search watcher can swap the lists
                ArrayList<PhoneContact>[] tempContacts = new ArrayList[]{new ArrayList<PhoneContact>()};
                // filteredContacts starts as the full contact list.
                ArrayList<PhoneContact>[] filteredContacts = new ArrayList[]{phoneContacts};
                PhoneContactsAdapter[] adapter = {new PhoneContactsAdapter(phoneContacts, requireActivity())};
                contactList.setAdapter(adapter[0]);
                loadingContacts.setVisibility(View.GONE);
                contactList.setVisibility(View.VISIBLE);
                contactSearch.setVisibility(View.VISIBLE);
                cancelBtn.setVisibility(View.VISIBLE);
                contactSearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Each change keeps the contacts in filteredContacts[0] whose name
                        // contains the typed text, ignoring case, and shows them. The lines after
                        // reset filteredContacts[0] to phoneContacts and give tempContacts[0] a
                        // new list, so each search runs over the full list; typing "an" and then
                        // "ann" matches "ann" against every contact.
                        for (PhoneContact contact : filteredContacts[0]) {
                            if (contact.getName().toLowerCase().contains(s.toString().toLowerCase())) {
                                tempContacts[0].add(contact);
                            }
                        }
                        adapter[0] = new PhoneContactsAdapter(tempContacts[0], requireActivity());
                        contactList.setAdapter(adapter[0]);
                        tempContacts[0] = phoneContacts;
                        filteredContacts[0] = new ArrayList<>();
                        filteredContacts[0] = tempContacts[0];
                        tempContacts[0] = new ArrayList<>();
                    }
                });
            });
        });
        t.start();

        // The clicked item's adapter id is used as an index into the full phoneContacts list;
        // spaces are removed from the chosen number before it fills the field.
        contactList.setOnItemClickListener((parent, view, position, id) -> {
            selectedContact = phoneContacts.get((int) id);
            answer.setText(selectedContact.getPhoneNumber().replace(" ", ""));
            dialog.dismiss();
        });
        dialog.show();
    }

    void getContacts() {
        // Returns at once when the cache is already filled, so the device is queried once per
        // fragment instance.
        if (phoneContacts != null) {
            return;
        }
        phoneContacts = new ArrayList<>();
        ContentResolver cr = requireActivity().getContentResolver();
        // Walks every contact and queries phone rows only for contacts marked as having a number,
        // either "1" or "true".
        Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null,
                null);
        int index = 0;
        while (cur.moveToNext()) {
            String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
            String hasNumber = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            if ("1".equals(hasNumber) || Boolean.parseBoolean(hasNumber)) {
                Cursor numberCursor = cr.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                while (numberCursor.moveToNext()) {
                    String number = numberCursor.getString(numberCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    if (numberCursor.getInt(numberCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)) != ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE) {
                    }
                    // Only numbers longer than 7 characters are kept, so "0241234567" stays and
                    // "12345" is dropped. index counts the kept entries, so it equals each entry's
                    // position in phoneContacts.
                    if (number.length() > 7) {
                        PhoneContact phoneContact = new PhoneContact(id, name, number, index);
                        phoneContacts.add(phoneContact);
                        index++;
                    }
                }
                // Each per-contact cursor is closed before moving on, and the outer cursor is
                // closed once all contacts are read.
                numberCursor.close();
            }
        }
        cur.close();
    }
}
