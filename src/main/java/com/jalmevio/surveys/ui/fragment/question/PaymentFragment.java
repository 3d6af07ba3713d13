/*
 * Shows a payment step inside a survey for one respondent. On creation it finds the payee phone
 * number, name and network, either from this survey's own responses or, when the source question
 * belongs to another survey, through a label question that points to a reference respondent. The
 * proceed button starts a payment through the injected presenter, and results come back through
 * the view callbacks or a local broadcast. A Queued or Ongoing result starts a ten-second
 * countdown that asks for the status again. The outcome is kept as a "status|id" response that is
 * saved on pause, on the save broadcast or when moving on, and the flags shouldProceed and
 * shouldQueryStatus decide what the proceed button does next.
 */
package com.jalmevio.surveys.ui.fragment.question;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.ReferenceQuestionResponse;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.sectionpayment.PaymentPresenter;
import com.jalmevio.surveys.ui.sectionpayment.SectionPaymentContract;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the presenter's view: PaymentPresenter calls showProgress, hideProgress,
 * paymentSuccessful and setExternalId on it once attachView has run in onCreateView.
 */
public class PaymentFragment extends Fragment implements View.OnClickListener, SectionPaymentContract.MyView {


    TextView farmerName, amount, selectNetwork, productBoughtought, phone, phoneLabel, amountLabel, selectedNetwork,countDownText;
    Button initiatePayment;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    /**
     * hasOld makes saveResponse update the stored row instead of inserting one. abruptDestroy
     * stays true until a save happens after the latest onResume, so onPause knows it must save.
     * fromPreview hides the back arrow and sets the broadcast type.
     */
    boolean hasOld = false, fromPreview = false, abruptDestroy = true, fromFlag = false;
    /**
     * responseText is empty until a stored response or a payment result sets it to
     * "status|exttrid". The mandatory checks and saveResponse both use it.
     */
    String responseText = "", status = "", exttrid = "";
    int questionId, respondentId, position, surveyId;
    SaveDataBroadcast saveBroadcast;
    PaymentResponseReceiver paymentResponseReceiver;
    ProgressDialog pDialog;
    Resources resources;
    PowerManager powerManager;
    PowerManager.WakeLock wakeLock;
    ImageButton forward, back;
    Button navCancelBtn;
    AlertDialog dialog;
    InputMethodManager inputMethodManager;
    Typeface tf;
    /**
     * Set to false only when the phone number cannot be resolved through the label chain; it
     * disables the proceed button.
     */
    boolean canDoPayment = true;
    /**
     * Raw network value, either the response value or the resolved text, passed to the presenter
     * next to the display name.
     */
    String networkId;
    /**
     * True after a Success status, so the proceed button moves to the next question instead of
     * paying again.
     */
    private boolean shouldProceed;
    /**
     * True after a Queued or Ongoing status, so the proceed button asks for the status instead of
     * starting a new payment, and onResume restarts the polling.
     */
    boolean shouldQueryStatus = false;
    /**
     * The current status-poll countdown. It is cancelled before navigation, on pause and before a
     * new result is handled.
     */
    CountDownTimer timer;
    @Inject
    PaymentPresenter presenter;
    @Inject
    Repository basePresenter;
    Question question;
    Response oldResponse;

    public PaymentFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.nq_payment, container, false);
        // Injection must run before any use of basePresenter or presenter below.
        DaggerAppComponent.create().inject(this);
        inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        tf = Typeface.createFromAsset(requireActivity().getAssets(), "font/inter_regular.ttf");

        // The arguments bundle holds the list position and the respondent, question and survey
        // ids; missing question or survey ids become 0.
        position = getArguments().getInt("position");
        respondentId = getArguments().getInt("respondent_id");
        questionId = getArguments().getInt("question_id", 0);
        surveyId = getArguments().getInt("survey_id", 0);
        fromFlag = getArguments().getBoolean("flag", false);

        phoneLabel = rootView.findViewById(R.id.phone_label);
        phone = rootView.findViewById(R.id.phone);

        amountLabel = rootView.findViewById(R.id.amount_label);
        farmerName = rootView.findViewById(R.id.user_name);
        amount = rootView.findViewById(R.id.amount);

        selectNetwork = rootView.findViewById(R.id.select_network_label);
        initiatePayment = rootView.findViewById(R.id.nav_proceed_btn);
        productBoughtought = rootView.findViewById(R.id.product_bought);
        navCancelBtn = rootView.findViewById(R.id.nav_cancel_btn);
        initiatePayment.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorPrimary());
        forward = rootView.findViewById(R.id.forward);
        back = rootView.findViewById(R.id.back);
        selectedNetwork = rootView.findViewById(R.id.selected_network);
        countDownText = rootView.findViewById(R.id.count_down_txt);
        initiatePayment.setText(R.string.initiate_payment);
        productBoughtought.setText("-");
        String amountTxt;

        powerManager = (PowerManager) requireActivity()
                .getSystemService(Context.POWER_SERVICE);
        // Acquired in showProgress and released in hideProgress, so the screen stays awake while a
        // payment request is in flight.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "jalmevio:payment");

        resources = getResources();
        pDialog = new ProgressDialog(requireActivity());

        prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        edit = prefs.edit();

        Drawable arrowDrawableForward = getResources().getDrawable(R.drawable.chevron_back);
        Drawable arrowDrawableBack = getResources().getDrawable(R.drawable.chevron_back);

        arrowDrawableForward.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
        arrowDrawableBack.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);


        forward.setImageDrawable(arrowDrawableForward);
        back.setImageDrawable(arrowDrawableBack);

        // The payment question's settings give the ids of the questions that hold the amount,
        // number, name and network.
        question = basePresenter.getQuestion(questionId);
        // The amount is read only from this respondent's own responses; there is no cross-survey
        // lookup for it.
        Response amountResponse = basePresenter.getResponse(respondentId, question.getPaymentAmountQuestionId());

        // "-" marks a value as not resolved. onClick and the network name fallback compare against
        // this exact placeholder.
        String phoneNumber = "-";
        String farmer = "-";
        String network = "-";
        Response phoneNumberResponse = null;
        Response farmerResponse = null;
        Response networkResponse = null;

        //lookup phone number
        int paymentNumberId = question.getPaymentNumberQuestionId();
        int nameLabelId = question.getNameQuestionId(); // id of the question to pick the name from
        int networkLabelId = question.getPaymentNetworkQuestionId(); // id of the question to pick the network from
        Question paymentNumberNonLFQuestion = basePresenter.getQuestion(paymentNumberId);
        // If the configured phone question is not found locally, the phone stays "-" and
        // canDoPayment stays true; onClick then refuses to pay because the phone is "-".
        if (paymentNumberNonLFQuestion != null) {
            //get paymentnumber response from the local database belonging to the same survey
            if (paymentNumberNonLFQuestion.getSurveyId() == surveyId) {
                phoneNumberResponse = basePresenter.getResponse(respondentId, question.getPaymentNumberQuestionId());
            } else {
                //find the label question that loads the survey the phone question belongs to
                List<Question> labels = basePresenter.getQuestionsLabels(surveyId);
                // Among this survey's label questions, the first one whose loaded survey matches
                // the phone question's survey is the link to the respondent of that other survey.
                Question parentQuestionLabel = null;
                for (Question ql : labels) {
                    if (ql.getLoadSurveysId() == paymentNumberNonLFQuestion.getSurveyId()) {
                        parentQuestionLabel = ql;
                        break;
                    }
                }

                if (parentQuestionLabel != null) {
                    // The label's stored answer is the id of the reference respondent. For
                    // example, if the label with server id 40 was answered "77", the reference
                    // responses of respondent "77" are searched next.
                    Response res = basePresenter.getResponse(respondentId, parentQuestionLabel.getServerId());
                    if (res != null) {
                        String referenceRespondentId = res.getReponseValue();

                        List<ReferenceQuestionResponse> questionReferenceResponses = basePresenter.getReferenceQuestionResponse(referenceRespondentId);
                        // The first reference question response with the phone question's id wins.
                        for (ReferenceQuestionResponse rq : questionReferenceResponses) {
                            if (rq.getQuestionId() == paymentNumberId) {
                                phoneNumber = rq.getResponseText();
                                break;
                            }
                        }

                        //if phone number not found in reference question, search in the reference respondent
                        if (phoneNumber.equals("-")) {
                            // Fallback when no reference question response matched: the full set
                            // of survey responses of the reference respondent is scanned by
                            // question id.
                            ReferenceRespondent refRespondent = basePresenter.getReferenceRespondent(referenceRespondentId);
                            if (refRespondent != null) {
                                List<Response> surveyResponses = basePresenter.getSurveyResponses(refRespondent.getSurveyId(), refRespondent.getLocalId());
                                for (Response refResp : surveyResponses) {
                                    if (refResp.getQuestionId() == paymentNumberId) {
                                        phoneNumber = refResp.getReponseValue();
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        // Only a failed phone lookup blocks the payment; failed name and network
                        // lookups below just show a toast.
                        canDoPayment = false;
                        Toast.makeText(requireActivity(), R.string.unable_to_resolve_phone_number, Toast.LENGTH_LONG).show();
                    }
                } else {
                    canDoPayment = false;
                    Toast.makeText(requireActivity(), R.string.unable_to_resolve_phone_number, Toast.LENGTH_LONG).show();
                }
            }

        }

        // The name lookup follows the same same-survey, label and reference-respondent chain as
        // the phone lookup.
        Question farmerNameNonLfQuestion = basePresenter.getQuestion(nameLabelId);

        //Lookup farmer name
        if (farmerNameNonLfQuestion != null) {
            //get name response from the local database belonging to the same survey
            if (farmerNameNonLfQuestion.getSurveyId() == surveyId) {
                farmerResponse = basePresenter.getResponse(respondentId, question.getNameQuestionId());
            } else {
                //find the label question that loads the survey the name question belongs to
                List<Question> labels = basePresenter.getQuestionsLabels(surveyId);
                Question parentLabel = null;
                for (Question ql : labels) {
                    if (ql.getLoadSurveysId() == farmerNameNonLfQuestion.getSurveyId()) {
                        parentLabel = ql;
                        break;
                    }
                }
                if (parentLabel != null) {
                    Response res = basePresenter.getResponse(respondentId, parentLabel.getServerId());
                    if (res != null) {
                        String referenceRespondentId = res.getReponseValue();
                        List<ReferenceQuestionResponse> questionReferenceResponses = basePresenter.getReferenceQuestionResponse(referenceRespondentId);

                        // This loop has no break, so when several entries match, the last one is
                        // used.
                        for (ReferenceQuestionResponse rq : questionReferenceResponses) {
                            if (rq.getQuestionId() == nameLabelId) {
                                farmer = rq.getResponseText();
                            }
                        }

                        //search for the farmer in the reference respondent
                        if (farmer.equals("-")) {
                            ReferenceRespondent refRespondent = basePresenter.getReferenceRespondent(referenceRespondentId);
                            if (refRespondent != null) {
                                List<Response> surveyResponses = basePresenter.getSurveyResponses(refRespondent.getSurveyId(), refRespondent.getLocalId());
                                for (Response refResp : surveyResponses) {
                                    if (refResp.getQuestionId() == nameLabelId) {
                                        farmer = refResp.getReponseValue();
                                        break;
                                    }
                                }
                            }
                        }

                    } else {
                        // The payment stays allowed; the name shows "-" and initiatePayment sends
                        // "-" only if the text is empty.
                        Toast.makeText(requireActivity(), R.string.unable_to_resolve_farmer_name, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(requireActivity(), R.string.unable_to_resolve_farmer_name, Toast.LENGTH_LONG).show();
                }
            }
        }



        //lookup  network
        Question networkNonLfQuestion = basePresenter.getQuestion(networkLabelId);
        // The network lookup follows the same chain; a same-survey answer goes to networkResponse,
        // otherwise the text goes to network.
        if (networkNonLfQuestion != null) {
            //get network response from the local database belonging to the same survey
            if (networkNonLfQuestion.getSurveyId() == surveyId) {
                networkResponse = basePresenter.getResponse(respondentId, question.getPaymentNetworkQuestionId());
            } else {
                //find the label question that loads the survey the network question belongs to
                List<Question> labels = basePresenter.getQuestionsLabels(surveyId);
                Question parentQuestionLabel = null;
                for (Question ql : labels) {
                    if (ql.getLoadSurveysId() == networkNonLfQuestion.getSurveyId()) {
                        parentQuestionLabel = ql;
                        break;
                    }
                }
                if (parentQuestionLabel != null) {
                    Response res = basePresenter.getResponse(respondentId, parentQuestionLabel.getServerId());
                    if (res != null) {
                        String referenceRespondentId = res.getReponseValue();
                        List<ReferenceQuestionResponse> questionReferenceResponses = basePresenter.getReferenceQuestionResponse(referenceRespondentId);
                        // As with the name, the last matching reference entry is used.
                        for (ReferenceQuestionResponse rq : questionReferenceResponses) {
                            if (rq.getQuestionId() == networkLabelId) {
                                network = rq.getResponseText();
                            }
                        }
                        if (network.equals("-")) {
                            ReferenceRespondent refRespondent = basePresenter.getReferenceRespondent(referenceRespondentId);
                            if (refRespondent != null) {
                                List<Response> surveyResponses = basePresenter.getSurveyResponses(refRespondent.getSurveyId(), refRespondent.getLocalId());
                                for (Response refResp : surveyResponses) {
                                    if (refResp.getQuestionId() == networkLabelId) {
                                        network = refResp.getReponseValue();
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        Toast.makeText(requireActivity(), R.string.unable_to_resolve_network, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(requireActivity(), R.string.unable_to_resolve_network, Toast.LENGTH_LONG).show();
                }
            }
        }


        //set network
        //get option value of the id
        String networkNameTxt = basePresenter.getOptionTitle(networkResponse == null ? network : networkResponse.getReponseValue());
        // A same-survey response takes priority over the cross-survey text. For example, a
        // response value "5" gives networkId "5", and getOptionTitle("5") above gives the option's
        // title.
        networkId = networkResponse == null ? network : networkResponse.getReponseValue();

        //use the option title when the resolved network is missing or numeric
        String netName = network;
        // network keeps "-" on the same-survey path, so the option title is shown then; a numeric
        // cross-survey value such as "3" is also replaced by the title of option 3.
        if (netName.equals("-") || basePresenter.isNumber(netName)) {
            netName = networkNameTxt;
        }

        // For phone and name, a same-survey response wins over the value found through the
        // reference chain.
        phone.setText(phoneNumberResponse != null ? phoneNumberResponse.getReponseValue() : phoneNumber);
        farmerName.setText(farmerResponse != null ? farmerResponse.getReponseValue() : farmer);
        // A missing amount response leaves the field empty, which onClick rejects before paying.
        amountTxt = (amountResponse == null ? "" : amountResponse.getReponseValue());
        amount.setText(amountTxt);
        selectedNetwork.setText(netName);

        // Restores the success or failure state from any stored response before the listeners are
        // attached.
        setOldData();

        forward.setOnClickListener(this);
        back.setOnClickListener(this);
        initiatePayment.setOnClickListener(this);
        navCancelBtn.setOnClickListener(this);
        // The countdown text doubles as the error line when the phone number could not be
        // resolved.
        if (!canDoPayment) {
            initiatePayment.setEnabled(false);
            countDownText.setText(R.string.cannot_initiate_payment);
            countDownText.setVisibility(View.VISIBLE);
        }

        fromPreview = getArguments().getBoolean("from_preview", false);
        // Back is hidden when the fragment is opened from the preview; fromPreview also picks the
        // "preview" broadcast type.
        back.setVisibility(fromPreview ? View.GONE : View.VISIBLE);

        // Attaching the view lets presenter callbacks such as paymentSuccessful reach this
        // fragment.
        presenter.attachView( this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        try {
            if (timer != null) {
                // Stops the poll so the status request does not fire while the fragment is paused.
                timer.cancel();
            }
            //if forced to close without saving, save the current response
            if (abruptDestroy) {
                // Saves only if nothing has been saved since the last resume; saveResponse and the
                // save broadcast clear the flag.
                saveResponse();
            }
            // Undoes the two registrations made in onResume. Exceptions are logged rather than
            // rethrown, so super.onPause still runs.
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
        // Re-arms the save-on-pause behaviour for this visit.
        abruptDestroy = true;
        //check if there is already saved data
        setOldData();
        // Fresh receivers are made on each resume and paired with the unregister in onPause.
        saveBroadcast = new SaveDataBroadcast();
        paymentResponseReceiver = new PaymentResponseReceiver();
        // Registered as not exported, so only broadcasts from inside the app reach the receiver.
        ContextCompat.registerReceiver(requireActivity(), saveBroadcast, new IntentFilter("com.jalmevio.surveys.IN_FRAGMENT_SAVE_RECEIVER_BROADCAST"), ContextCompat.RECEIVER_NOT_EXPORTED);

        ContextCompat.registerReceiver(requireActivity(), paymentResponseReceiver, new IntentFilter("com.jalmevio.surveys.PAYMENT_RESPONSE_BROADCAST"), ContextCompat.RECEIVER_NOT_EXPORTED);
        Log.d("Survey Broadcast", " Broadcast Registered [Payment]");
        // A payment left queued when the fragment paused resumes polling with the last external
        // id, after any old timer is cancelled.
        if (shouldQueryStatus && !shouldProceed) {
            if (timer != null) {
                timer.cancel();
            }
            setExternalId(exttrid, true);
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.forward:
                moveToNextQuestion();
                break;
            case R.id.back:
            case R.id.nav_cancel_btn:
                if (timer != null) {
                    timer.cancel();
                }
                // Back and cancel share this path; cancelling the timer first keeps a pending poll
                // from firing after leaving.
                requireActivity().onBackPressed();
                break;
            case R.id.nav_proceed_btn:
                // The proceed button has three roles: move on after success, re-check a queued
                // payment, or validate the fields and start a new payment.
                if (shouldProceed) {
                    moveToNextQuestion();
                } else if (shouldQueryStatus) {
                    presenter.getPaymentStatus(exttrid,prefs.getString("device_id", ""));
                } else {
                    // The "-" placeholder from the lookups counts as missing, just like an empty
                    // field.
                    if (amount.getText().toString().isEmpty() || phone.getText().toString().isEmpty() || phone.getText().toString().equals("-") || selectedNetwork.getText().toString().equals("-")) {
                        Toast.makeText(requireActivity(), R.string.provide_all_payment_details, Toast.LENGTH_LONG).show();
                    } else {
                        initiatePayment();
                    }
                }
                break;
        }
    }

    /**
     * Mandatory value 1 blocks an empty response. Value 2 allows moving on only with a
     * justification note. Any other value, or a non-empty response, saves and removes any old
     * note.
     */
    private void moveToNextQuestion() {
        if (timer != null) {
            timer.cancel();
        }
        //move to next question
        if (question.getMandatory() == 1 && responseText.trim().isEmpty()) {
            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.question_is_mandatory), Toast.LENGTH_LONG).show();
        } else if (question.getMandatory() == 2 && responseText.trim().isEmpty()) {

            //save current response
            saveResponse();
            // The empty response is saved first; the dialog appears only if no note exists yet,
            // and saving a note from the dialog sends the navigation broadcast.
            if (basePresenter.getJustNote(questionId, respondentId) == null) {
                showJustificationNoteDialog();
            } else {
                // start next page or save survey if it was the final page
                Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                // The host uses the position and the type to open the next page, or to finish the
                // survey after the last page.
                intent.putExtra("position", position);
                intent.putExtra("type", fromPreview ? "preview" : "question");
                requireActivity().sendBroadcast(intent);
            }
        } else {
            // A successful or failed payment text also lands here, even for mandatory questions,
            // because responseText is not empty.
            saveResponse();
            //remove just. note if exist
            basePresenter.deleteJustNote(questionId, respondentId);
            // start next page or save survey if it was the final page
            Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
            intent.putExtra("position", position);
            intent.putExtra("type", fromPreview ? "preview" : "question");
            requireActivity().sendBroadcast(intent);

        }
    }

    /**
     * The first call inserts a row and reloads it to get its id, so later calls update that row
     * instead. Every call also stores the reference copy used by cross-survey lookups and clears
     * abruptDestroy.
     */
    public void saveResponse() {
        String data = responseText;
        if (hasOld) {
            //update saved response
            basePresenter.updateResponse(oldResponse.getId(), data, null, 0);
        } else {
            //save new response
            basePresenter.saveResponse(surveyId, respondentId, questionId, 0, data, question.getQuestionType(), 0, 0, question.getCompliance(), "", 0, 0, "", 1, 0, "", 0, 0);
            // If the reload finds nothing, hasOld stays false and the next call inserts again.
            oldResponse = basePresenter.getResponse(respondentId, questionId);
            hasOld = oldResponse != null;
        }

        //save as a variable if it has a reference.
        basePresenter.saveReferenceQuestionResponse(responseText, question, respondentId, surveyId, questionId);
        // reset exit file flag
        abruptDestroy = false;
    }

    /**
     * Receives the save broadcast and stores the current response
     */
    private class SaveDataBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Survey Broadcast", " Broadcast received [Radio]");
            // A "unregister" type skips the save but still clears abruptDestroy, so onPause will
            // not save either.
            if (!intent.getStringExtra("type").contentEquals("unregister")) {
                //save data
                saveResponse();
            }
            abruptDestroy = false;
        }

    }

    /**
     * Reads the stored "status|id" response. A first field equal to "Success" (case ignored)
     * enables proceeding; any other non-empty value, Queued included, is shown as failed with the
     * retry label.
     */
    public void setOldData() {

        try {
            oldResponse = basePresenter.getResponse(respondentId, questionId);
            if (oldResponse != null) {
                hasOld = true;
                responseText = oldResponse.getReponseValue();
                if (!responseText.isEmpty()) {
                    // The limit of 2 splits only at the first "|". For example, "Success|TX9"
                    // gives "Success" and "FAILED|TX9" gives "FAILED".
                    if (responseText.split("\\|", 2)[0].equalsIgnoreCase("Success")) {
                        countDownText.setText(getResources().getString(R.string.payment_success));
                        countDownText.setTextColor(Color.parseColor("#2DBB54"));
                        shouldProceed = true;
                    } else {
                        shouldProceed = false;
                        initiatePayment.setText(getResources().getString(R.string.retry));
                        countDownText.setText(getResources().getString(R.string.payment_failed));
                        countDownText.setTextColor(Color.parseColor("#FF4B55"));
                    }
                    countDownText.setVisibility(View.VISIBLE);

                }
            } else {
                // With no stored response the proceed button is made visible; an empty stored
                // value leaves the views unchanged.
                initiatePayment.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Lookup or view errors are logged and swallowed, so onCreateView and onResume
            // continue.
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }

    }

    /**
     * Navigation happens only when the repository reports that the note was saved; otherwise the
     * user stays on this page with no message.
     */
    public void saveJustificationNote(String justificationNote) {

        // insert data to justification notes
        boolean justNote = basePresenter.saveJustificationNote(surveyId, respondentId, questionId, justificationNote, 0, 0, 0);

        if (justNote) {
            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.just_note_saved), Toast.LENGTH_LONG).show();
            // start next page or save survey if it was the final page
            Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
            intent.putExtra("position", position);
            intent.putExtra("type", fromPreview ? "preview" : "question");
            requireActivity().sendBroadcast(intent);
        }
    }

    public void unregisterBroadcast() {
        try {
            // If the first call throws, for example because it was never registered, the second is
            // skipped; the error is logged, not rethrown.
            requireActivity().unregisterReceiver(saveBroadcast);
            requireActivity().unregisterReceiver(paymentResponseReceiver);
            Log.d("Survey Broadcast", " Broadcast Unregistered [Radio]");
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
    }

    /**
     * Builds the justification dialog. It is kept in the dialog field so the cancel and save
     * listeners can dismiss it.
     */
    public void showJustificationNoteDialog() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(requireActivity());

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());

        //inflate view
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.justification_note_dialog, null);

        //set dialog view
        alertDialog.setView(dialogView);
        alertDialog.setCancelable(true);

        dialog = alertDialog.create();
        dialog.show();

        TextView header = dialogView.findViewById(R.id.header),
                answer_title_txt = dialogView.findViewById(R.id.description),
                noteTxt = dialogView.findViewById(R.id.note),
                cancel = dialogView.findViewById(R.id.cancel);
        final EditText answer = dialogView.findViewById(R.id.reason);
        final TextInputLayout answer_til = dialogView.findViewById(R.id.answer_til);
        Button save = dialogView.findViewById(R.id.save);


        cancel.setTextColor(new ThemeSwitcher(requireActivity()).setColorAccent());
        save.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorAccent());

        // Every dialog text uses the Inter typeface loaded in onCreateView; the header is bold.
        header.setTypeface(tf, Typeface.BOLD);
        answer.setTypeface(tf);
        answer_title_txt.setTypeface(tf);
        save.setTypeface(tf);
        noteTxt.setTypeface(tf);
        cancel.setTypeface(tf);

        cancel.setOnClickListener((View v) -> {
            dialog.dismiss();
        });

        save.setOnClickListener((View v) -> {
            String our_answer = answer.getText().toString();
            // Empty input sets an error on the text layout and keeps the dialog open; otherwise
            // the keyboard is hidden before the note is saved.
            if (!our_answer.isEmpty()) {
                if (answer.isFocused()) {
                    answer.clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(answer.getWindowToken(), 0);
                }
                // save the response
                saveJustificationNote(our_answer);
                //dismiss
                dialog.dismiss();
            } else {
                // show error
                answer_til.setError(requireActivity().getResources().getString(R.string.just_note_error_msg));
            }
        });
    }

    /**
     * The reference joins the device IMEI and the respondent's response id string with "-". The
     * network's display name and its raw id are both sent, together with the question's payment
     * type and server id.
     */
    private void initiatePayment() {
        String network_name = selectedNetwork.getText().toString();
        String ref = StaticVariables.getDeviceIMEI(requireActivity()) + "-" + basePresenter.getRespondent(respondentId).getResponseIdString();
        // An empty name is sent as "-" so the request always carries a client name.
        String clientname = farmerName.getText().toString().isEmpty() ? "-" : farmerName.getText().toString();
        presenter.initiatePayment(ref,amount.getText().toString(),phone.getText().toString(),clientname,network_name,networkId, question.getPaymentType(), question.getServerId());

    }

    /**
     * Central result handler, reached from the presenter or from PaymentResponseReceiver. It keeps
     * "status|id" in memory only; saving happens later through saveResponse.
     */
    @Override
    public void paymentSuccessful(String status1, String msisdn) {
        if (timer != null) {
            timer.cancel();
        }

        hideProgress();
        status = status1;
        exttrid = msisdn;

        responseText = status + "|" + exttrid;
        // Success is matched with case ignored, while Queued and Ongoing must match exactly; any
        // other status counts as failed and stops polling.
        if (status.equalsIgnoreCase("Success")) {
            Toast.makeText(requireActivity(), getResources().getString(R.string.payment_success), Toast.LENGTH_LONG).show();
            countDownText.setText(getResources().getString(R.string.payment_success));
            countDownText.setTextColor(Color.parseColor("#2DBB54"));
            initiatePayment.setText(getResources().getString(R.string.proceed));
            shouldProceed = true;
        } else if (status1.equals("Queued") || status1.equals("Ongoing")) {
            shouldProceed = false;
            shouldQueryStatus = true;
            initiatePayment.setText(getResources().getString(R.string.retry));
            countDownText.setText(getResources().getString(R.string.payment_queued));
            countDownText.setTextColor(Color.parseColor("#FF4B55"));
            Toast.makeText(requireActivity(), getResources().getString(R.string.payment_queued), Toast.LENGTH_LONG).show();
            // Starts a new ten-second countdown that ends in another status query using this
            // external id.
            setExternalId(msisdn, true);
        } else { // failed
            shouldProceed = false;
            shouldQueryStatus = false;
            initiatePayment.setText(getResources().getString(R.string.retry));
            countDownText.setText(getResources().getString(R.string.payment_failed));
            countDownText.setTextColor(Color.parseColor("#FF4B55"));
            Toast.makeText(requireActivity(), getResources().getString(R.string.payment_failed), Toast.LENGTH_LONG).show();
        }
        // The countdown text is the status line in all three cases.
        countDownText.setVisibility(View.VISIBLE);

    }
    private void hideCountDown() {
        // View changes run on the UI thread so the method can be called from other threads.
        requireActivity().runOnUiThread(() -> {
            if (countDownText.getVisibility() == View.VISIBLE) {
                countDownText.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void setExternalId(String msisdn, boolean repeat) {
        exttrid = msisdn;
        timer = new CountDownTimer(10 * 1000, 1000) {
            public void onFinish() {
               // The device id is read from the default shared preferences at the moment the timer
               // finishes, with "" if it is missing.
               presenter.getPaymentStatus(exttrid,prefs.getString("device_id", ""));
            }

            public void onTick(long millisUntilFinished) {
                if (repeat) {
                    // Example: 7400 ms left gives 7 total seconds, 0 minutes and the padded
                    // seconds "07". With repeat false nothing is shown during the ticks.
                    int totalSeconds = (int) (millisUntilFinished / 1000);
                    int minutes = (totalSeconds) / 60;
                    String seconds;
                    int secondsInt = (totalSeconds % 60);
                    if (secondsInt <= 9) {
                        seconds = "0" + secondsInt;
                    } else {
                        seconds = String.valueOf(secondsInt);
                    }
                    updateCountDown(minutes, seconds);
                }
            }
        }.start();
    }

    private void updateCountDown(final int minutes, final String seconds) {
        // The retrying_payment string takes the whole minutes and the two-digit seconds text.
        requireActivity().runOnUiThread(() -> {
            if (countDownText.getVisibility() == View.GONE) {
                countDownText.setVisibility(View.VISIBLE);
            }
            countDownText.setText(getResources().getString(R.string.retrying_payment, minutes, seconds));
        });
    }


    /**
     * Payment results can also arrive as a broadcast with "status" and "exttrid" extras, which go
     * through the same handler as presenter results.
     */
    class PaymentResponseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            hideProgress();
            try {
                status = intent.getStringExtra("status");
                exttrid = intent.getStringExtra("exttrid");
                paymentSuccessful(status, exttrid);
            } catch (Exception e) {
                // Any failure while handling the broadcast is shown as a failed payment and
                // logged.
                Toast.makeText(requireActivity(), getResources().getString(R.string.payment_failed), Toast.LENGTH_LONG).show();
                pDialog.dismiss();
                StaticVariables.saveErrorLogs(e);
            }
        }
    }


    @Override
    public void showProgress(ProgressDialog pDialog) {

        // The lock has a five-minute timeout, so it is freed even if hideProgress is never called.
        wakeLock.acquire(5 * 60 * 1000L /*5 minutes*/);

        // Works on the field, not on the argument. A new dialog is created and shown only when the
        // field is non-null and not already showing.
        if (this.pDialog != null && !this.pDialog.isShowing()) {
            this.pDialog = new ProgressDialog(getContext());
            this.pDialog.setMessage(resources.getString(R.string.payment_process));
            this.pDialog.setIndeterminate(false);
            this.pDialog.show();
        }
    }
    /**
     * Required by the view contract but not used by this screen; the other empty callbacks below
     * are likewise no-ops.
     */
    @Override
    public void showDialog() {

    }

    @Override
    public void showToast() {

    }

    @Override
    public void showToast(String message) {
        // Lets the presenter show its own messages, such as request errors.
        Toast.makeText(getContext(),message,Toast.LENGTH_LONG).show();
    }

    @Override
    public void closeView() {

    }

    @Override
    public void hideProgress() {

        // Safe to call repeatedly: the dialog is dismissed only while it is showing.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }

        // Releasing a wake lock that is not held throws, so the isHeld check keeps repeated calls
        // from failing.
        if(wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public void positiveButtonClicked() {

    }

    @Override
    public void negativeButtonClicked() {

    }

    @Override
    public void neutralButtonClicked() {

    }

    /**
     * Navigation to other activities is not handled by this fragment.
     */
    @Override
    public void startNewActivity(Intent intent, boolean finishActivity) {

    }

}
