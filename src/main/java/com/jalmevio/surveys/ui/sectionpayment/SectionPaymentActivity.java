/*
 * Runs the payment step of a survey: it fills a form with the amount, phone number, name and
 * network taken from earlier answers, which may come from a linked survey, then starts a payment
 * through the injected PaymentPresenter. The outcome is stored as this question's response in the
 * form "status|exttrid". Outcomes arrive through paymentSuccessful, which the broadcast receiver
 * also calls. A Queued or Ongoing status starts a 10-second timer that asks for the status again.
 * shouldProceed and shouldQueryStatus decide what the main button does. Receivers are registered
 * in onResume and unregistered in onPause, and abruptDestroy makes onPause save the result unless
 * saveResponse has already run.
 */
package com.jalmevio.surveys.ui.sectionpayment;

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
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.ReferenceQuestionResponse;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.util.List;

import javax.inject.Inject;

public class SectionPaymentActivity extends BaseActivity implements SectionPaymentContract.MyView, View.OnClickListener {

    /**
     * Last status and transaction id reported for the payment; paymentSuccessful joins them into
     * responseText.
     */
    String status = "";
    String exttrid = "";
    @Inject
    PaymentPresenter presenter;
    TextView productBoughtought, farmerName, doneBtn, countDownText, selectedNetwork;
    Button navCancelBtn;
    CountDownTimer timer;
    TextView phoneLabel, phone, amountLabel, amount, questionTitle, questionNumber, selectNetwork;
    Button initiatePayment;
    /**
     * Value stored as this question's response; while it is blank, back and Up leave without
     * saving anything.
     */
    String responseText = "";
    Toolbar toolbar;
    Question question;
    int respondentId, surveyId, questionId;
    Response oldResponse;
    boolean hasOld = false;
    Resources resources;
    PaymentResponseReceiver paymentResponseReceiver;
    /**
     * Becomes true once a Success status is known, either stored or just received; the main button
     * then finalizes the question instead of paying again.
     */
    private boolean shouldProceed;
    AppAliveBroadcast appAliveBroadcast;
    ProgressDialog pDialog;
    PowerManager powerManager;
    PowerManager.WakeLock wakeLock;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    String networkId;
    /**
     * Set to false when the phone number for a linked survey cannot be resolved; the initiate
     * button is then disabled in onCreate.
     */
    boolean canDoPayment = true;
    /**
     * True after a Queued or Ongoing status; the main button then asks for the status of exttrid
     * instead of starting a new payment.
     */
    boolean shouldQueryStatus = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installs the global handler only if another one is not already set, so recreating the
        // activity does not wrap it again.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(this));
        }
        setContentView(R.layout.section_activity_payment_layout);
        // Injection must happen before presenter and basePresenter are used further down.
        DaggerAppComponent.create().inject(this);

        tf = Typeface.createFromAsset(this.getAssets(), "font/inter_regular.ttf");
        inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        edit = prefs.edit();

        // Missing extras default to 0.
        respondentId = getIntent().getIntExtra("respondent_id", 0);
        questionId = getIntent().getIntExtra("question_id", 0);
        surveyId = getIntent().getIntExtra("survey_id", 0);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));

        Drawable backArrow = this.getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        backArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(backArrow);

        questionNumber = findViewById(R.id.question_number);
        questionTitle = findViewById(R.id.question);
        countDownText = findViewById(R.id.count_down_txt);
        doneBtn = findViewById(R.id.done);
        doneBtn.setOnClickListener(this);
        questionNumber.setTypeface(tf, Typeface.BOLD);
        questionTitle.setTypeface(tf, Typeface.BOLD);
        doneBtn.setTypeface(tf);

        phoneLabel = findViewById(R.id.phone_label);
        phone = findViewById(R.id.phone);
        amountLabel = findViewById(R.id.amount_label);
        amount = findViewById(R.id.amount);
        farmerName = findViewById(R.id.user_name);
        selectNetwork = findViewById(R.id.select_network_label);
        initiatePayment = findViewById(R.id.nav_proceed_btn);
        productBoughtought = findViewById(R.id.product_bought);
        navCancelBtn = findViewById(R.id.nav_cancel_btn);
        initiatePayment.setBackgroundDrawable(new ThemeSwitcher(this).setButtonColorPrimary());
        selectedNetwork = findViewById(R.id.selected_network);
        phoneLabel.setTypeface(tf, Typeface.BOLD);
        amountLabel.setTypeface(tf, Typeface.BOLD);
        selectNetwork.setTypeface(tf, Typeface.BOLD);
        phoneLabel.setTypeface(tf);
        amount.setTypeface(tf);
        initiatePayment.setText(R.string.initiate_payment);

        String purpose = "-";
        productBoughtought.setText(purpose);

        initiatePayment.setOnClickListener(this);
        doneBtn.setOnClickListener(this);
        navCancelBtn.setOnClickListener(this);

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Kept while payment is in progress: showProgress acquires it and hideProgress releases
        // it.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "jalmevio:payment");
        resources = getResources();
        pDialog = new ProgressDialog(this);

        // The question must exist, because its payment question ids are read straight away; each
        // id points to another question whose answer fills one field of the form.
        question = basePresenter.getQuestion(questionId);
        Response amountResp = basePresenter.getResponse(respondentId, question.getPaymentAmountQuestionId());
        String phoneNumber = "-";

        Response phoneResp = null;
        // The phone question may belong to this survey or to a linked survey; a null result leaves
        // the phone field at "-".
        Question phoneQuestion = basePresenter.getQuestion(question.getPaymentNumberQuestionId());

        if (phoneQuestion != null) {
            if (phoneQuestion.getSurveyId() == surveyId) {
                phoneResp = basePresenter.getResponse(respondentId, question.getPaymentNumberQuestionId());
            } else {
                // The phone number belongs to a referenced survey; resolve it through the linking question
                Question linkQuestion = null;
                // The first displayed question whose loadSurveysId equals the phone question's
                // survey is taken as the link; its answer identifies the record in the other
                // survey.
                List<Question> displayQuestion = basePresenter.getDisplayQuestions(surveyId);
                for (Question displayedQuestion : displayQuestion) {
                    if (displayedQuestion.getLoadSurveysId() == phoneQuestion.getSurveyId()) {
                        linkQuestion = displayedQuestion;
                        break;
                    }
                }
                if (linkQuestion != null) {
                    Response tempResponse = basePresenter.getResponse(respondentId, linkQuestion.getServerId());
                    if (tempResponse != null) {
                        String fManId = tempResponse.getReponseValue();
                        // Reference answers are looked up by the link answer's value; if several
                        // entries match the phone question, the loop keeps the text of the last
                        // one.
                        List<ReferenceQuestionResponse> tempResponses = basePresenter.getReferenceQuestionResponse(fManId);
                        for (ReferenceQuestionResponse tempResp :
                                tempResponses) {
                            if (tempResp.getQuestionId() == question.getPaymentNumberQuestionId()) {
                                phoneNumber = tempResp.getResponseText();
                            }
                        }
                    } else {

                        // An unresolved phone number blocks payment, while an unresolved name
                        // below only shows a warning and keeps "-".
                        canDoPayment = false;

                        Toast.makeText(this, R.string.unable_to_resolve_phone_number, Toast.LENGTH_LONG).show();

                    }
                } else {

                    canDoPayment = false;

                    Toast.makeText(this, R.string.unable_to_resolve_phone_number, Toast.LENGTH_LONG).show();

                }
            }

        }
        String fName = "-";
        Response farmResp = null;
        // The name is resolved the same way as the phone number, but a failure never changes
        // canDoPayment.
        Question nameQuestion = basePresenter.getQuestion(question.getNameQuestionId());
        if (nameQuestion != null) {
            if (nameQuestion.getSurveyId() == surveyId) {
                farmResp = basePresenter.getResponse(respondentId, question.getNameQuestionId());
            } else {
                Question linkQuestion = null;
                List<Question> displayQuestion = basePresenter.getDisplayQuestions(surveyId);
                for (Question displayedQuestion : displayQuestion) {
                    if (displayedQuestion.getLoadSurveysId() == nameQuestion.getSurveyId()) {
                        linkQuestion = displayedQuestion;
                        break;
                    }
                }
                if (linkQuestion != null) {
                    Response tempResponse = basePresenter.getResponse(respondentId, linkQuestion.getServerId());
                    if (tempResponse != null) {
                        String fManId = tempResponse.getReponseValue();
                        List<ReferenceQuestionResponse> tempResponses = basePresenter.getReferenceQuestionResponse(fManId);
                        for (ReferenceQuestionResponse tempResp :
                                tempResponses) {
                            if (tempResp.getQuestionId() == question.getNameQuestionId()) {
                                fName = tempResp.getResponseText();
                            }
                        }
                    } else {
                        Toast.makeText(this, R.string.unable_to_resolve_farmer_name, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, R.string.unable_to_resolve_farmer_name, Toast.LENGTH_LONG).show();
                }
            }
        }

        Response networkTypeResp = basePresenter.getResponse(respondentId, question.getPaymentNetworkQuestionId());

        // With no network answer the title is "-", and onClick treats "-" as a missing network and
        // refuses to pay.
        String title = networkTypeResp != null ? basePresenter.getOptionTitle(networkTypeResp.getReponseValue()) : "-";

        networkId = networkTypeResp != null ? networkTypeResp.getReponseValue() : "";
        // A direct answer from this survey takes precedence; otherwise the resolved phoneNumber is
        // shown, which is still "-" when nothing was found.
        phone.setText(phoneResp != null ? phoneResp.getReponseValue() : phoneNumber);
        farmerName.setText(farmResp != null ? farmResp.getReponseValue() : fName);
        amount.setText(amountResp == null ? "" : amountResp.getReponseValue());
        selectedNetwork.setText(title);

        // Restores a stored result before the canDoPayment check, so when payment is blocked the
        // cannot-initiate message replaces any restored status text.
        setOldData();

        if (!canDoPayment) {

            initiatePayment.setEnabled(false);

            countDownText.setText(R.string.cannot_initiate_payment);
            countDownText.setVisibility(View.VISIBLE);

        }

        questionTitle.setText(question.getTitle());
        questionNumber.setText(question.getQuestionNumber() + "");
        // The presenter is attached last, after every view and field it may call back into is
        // ready.
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops onFinish from asking for a status after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void closeView() {

    }

    @Override
    public void onPause() {
        try {
            // abruptDestroy is set in onResume and cleared by saveResponse, so leaving the screen
            // by any other route still saves the current responseText, even when it is empty.
            if (abruptDestroy) {
                saveResponse();
            }
            // Both unregister calls share one try block; an exception in the save or in the first
            // call skips the rest, and it is only logged.
            unregisterReceiver(appAliveBroadcast);
            unregisterReceiver(paymentResponseReceiver);
        } catch (Exception e) {
            Log.e("Survey Exception", "Error", e);
            StaticVariables.saveErrorLogs(e);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Marks the screen as unsaved, so onPause saves unless a save happens first.
        abruptDestroy = true;
        appAliveBroadcast = new AppAliveBroadcast();
        paymentResponseReceiver = new PaymentResponseReceiver();
        // Not exported, so this receiver does not get payment broadcasts sent by other apps.
        ContextCompat.registerReceiver(this, paymentResponseReceiver, new IntentFilter("com.jalmevio.surveys.PAYMENT_RESPONSE_BROADCAST"), ContextCompat.RECEIVER_NOT_EXPORTED);
        registerReceiver(appAliveBroadcast, new IntentFilter("com.jalmevio.surveys.APP_ALIVE_BROADCAST"));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // With a result, Up saves but does not call finish here; without one, it just
                // finishes.
                if (responseText.trim().isEmpty()) {
                    finish();
                } else {
                    saveResponse();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();

        // The main button has three modes, checked in order: finalize when paid, ask for status
        // when queued or ongoing, otherwise validate the form and start a payment.
        if (i == R.id.nav_proceed_btn) {
            if (shouldProceed) {
                finalizeQuestion();
            } else {
                if (shouldQueryStatus) {

                    // The device id comes from the default preferences, or "" if none is stored.
                    presenter.getPaymentStatus(exttrid, prefs.getString("device_id", ""));

                } else {
                    // Amount and phone must be non-empty and the network must not be the "-"
                    // placeholder.
                    if (amount.getText().toString().isEmpty() || phone.getText().toString().isEmpty() || selectedNetwork.getText().toString().equals("-")) {
                        Toast.makeText(this, getResources().getString(R.string.provide_all_payment_details), Toast.LENGTH_LONG).show();
                    } else {

                        String phoneNetwork = selectedNetwork.getText().toString();
                        // The transaction id is the device IMEI, a "-", then the respondent's
                        // response id string, so every attempt for one respondent on one device
                        // sends the same id.
                        String tranId = StaticVariables.getDeviceIMEI(SectionPaymentActivity.this) + "-" + basePresenter.getRespondent(respondentId).getResponseIdString();
                        String farmerNameFinal = !farmerName.getText().toString().isEmpty() ? farmerName.getText().toString() : "-";

                        presenter.initiatePayment(tranId, amount.getText().toString(), phone.getText().toString(), farmerNameFinal, phoneNetwork, networkId, question.getPaymentType(), question.getServerId());
                    }
                }
            }
        } else if (i == R.id.done) {
            finalizeQuestion();
        } else if (i == R.id.nav_cancel_btn) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike Up, back saves a non-empty result and then finishes; super is never called.
        if (responseText.trim().isEmpty()) {
            finish();
        } else {
            saveResponse();
            finish();
        }
    }

    /**
     * Writes responseText as this question's response, updating the stored row if there is one and
     * inserting otherwise, then stores the reference answer and clears abruptDestroy.
     */
    public void saveResponse() {
        String response = this.responseText;
        if (hasOld) {
            basePresenter.updateResponse(oldResponse.getId(), response, null, 0);
        } else {
            basePresenter.saveResponse(surveyId, respondentId, questionId, 0, response, question.getQuestionType(), 0, 0, question.getCompliance(), "", 0, 0, "", 1, 0, "", 0, 0);
            // Re-reading the new row gives oldResponse an id, so the next save updates it instead
            // of inserting a second row.
            oldResponse = basePresenter.getResponse(respondentId, questionId);
            hasOld = oldResponse != null;
        }
        basePresenter.saveReferenceQuestionResponse(this.responseText, question, respondentId, surveyId, questionId);
        // Cleared so onPause does not save the same value again.
        abruptDestroy = false;
    }

    public void setOldData() {
        try {
            // Restores a result saved earlier; without one, the initiate button is shown and every
            // flag keeps its default.
            oldResponse = basePresenter.getResponse(respondentId, questionId);
            if (oldResponse != null) {
                hasOld = true;
                responseText = oldResponse.getReponseValue();
                if (!responseText.isEmpty()) {
                    // A stored value whose status part is "Success", in any case, counts as paid,
                    // so Proceed finalizes without a new payment. Any other non-empty value shows
                    // as failed with a retry option.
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
                initiatePayment.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any failure while restoring is only logged, which can leave the flags and labels
            // partly updated.
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
    }

    @Override
    public void finalizeQuestion() {
        // Mandatory 1 blocks a blank result; mandatory 2 saves the blank and asks for a
        // justification note unless one exists; every other case saves, deletes any stale note and
        // finishes.
        if (question.getMandatory() == 1 && responseText.trim().isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.question_is_mandatory), Toast.LENGTH_LONG).show();
        } else if (question.getMandatory() == 2 && responseText.trim().isEmpty()) {
            saveResponse();
            if (basePresenter.getJustNote(questionId, respondentId) == null) {
                showJustificationNoteDialog(surveyId, respondentId, questionId);
            } else {
                finish();
            }
        } else {
            saveResponse();

            if (basePresenter.getJustNote(questionId, respondentId) != null) {
                basePresenter.deleteJustNote(questionId, respondentId);
            }
            finish();
        }

    }

    @Override
    public void setExternalId(final String exttrid, final boolean isRepeat) {

        this.exttrid = exttrid;
        // Runs for 10000 ms with a tick each 1000 ms, then asks for the status once in onFinish.
        timer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A tick at 7400 ms left gives seconds 7 and minutes 0, shown as "07"; when
                // isRepeat is false no text is updated, but the status is still asked for at the
                // end.
                if (isRepeat) {
                    int seconds = (int) (millisUntilFinished / 1000);
                    int minutes = seconds / 60;
                    seconds = seconds % 60;
                    String sec;
                    if (seconds <= 9) {
                        sec = "0" + seconds;
                    } else {
                        sec = String.valueOf(seconds);
                    }
                    updateCountDown(minutes, sec);
                }
                Log.d("onTick", "onTick: Frag");
            }

            @Override
            public void onFinish() {
                // If this status comes back through paymentSuccessful as Queued or Ongoing again,
                // a new timer starts, so polling repeats every 10 seconds until another status
                // arrives.
                presenter.getPaymentStatus(exttrid, prefs.getString("device_id", ""));
            }
        };
        timer.start();

    }

    private void hideCountDown() {
        runOnUiThread(() -> {
            if (countDownText.getVisibility() == View.VISIBLE) {
                countDownText.setVisibility(View.GONE);
            }
        });
    }

    private void updateCountDown(int minutes, String seconds) {
        // Posted to the UI thread, which makes it safe to call from a background thread; the
        // countdown line is shown first if it was hidden.
        runOnUiThread(() -> {
            if (countDownText.getVisibility() == View.GONE) {
                countDownText.setVisibility(View.VISIBLE);
            }
            // For example, minutes 0 and seconds "07" are formatted into the retrying_payment
            // string.
            countDownText.setText(getResources().getString(R.string.retrying_payment, minutes, seconds));
        });
    }

    @Override
    public void showProgress(ProgressDialog pDialog) {
        // The 300000 ms (5 minute) timeout releases the lock on its own even if hideProgress never
        // runs.
        wakeLock.acquire(300000);
        // The dialog passed in is not used; a new dialog is created only when the current one is
        // not showing, so repeated calls do not stack dialogs.
        if (this.pDialog != null && !this.pDialog.isShowing()) {
            this.pDialog = new ProgressDialog(this);
            this.pDialog.setMessage(resources.getString(R.string.payment_process));
            this.pDialog.setIndeterminate(false);
            this.pDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        // Checked first because the timed lock may already have been released when its timeout
        // expired.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }

    }

    @Override
    public void negativeButtonClicked() {

    }

    @Override
    public void neutralButtonClicked() {

    }

    @Override
    protected void onPermissionGranted() {

    }

    @Override
    public void positiveButtonClicked() {

    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void startNewActivity(Intent intent, boolean isFinish) {

    }

    @Override
    public void showToast() {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void paymentSuccessful(String status, String exttrid) {
        if (timer != null) {
            timer.cancel();
        }
        hideProgress();
        this.status = status;
        this.exttrid = exttrid;
        // Stored as "status|exttrid", for example "Success|T1"; setOldData reads the part before
        // the first bar.
        responseText = this.status + "|" + this.exttrid;
        // Success is matched ignoring case, but Queued and Ongoing must match exactly; "queued"
        // therefore takes the failure branch.
        if (status.equalsIgnoreCase("Success")) {
            Toast.makeText(this, getResources().getString(R.string.payment_success), Toast.LENGTH_LONG).show();
            countDownText.setText(getResources().getString(R.string.payment_success));
            countDownText.setTextColor(Color.parseColor("#2DBB54"));
            initiatePayment.setText(getResources().getString(R.string.proceed));
            shouldProceed = true;
        } else if (status.equals("Queued") || status.equals("Ongoing")) {
            shouldQueryStatus = true;

            shouldProceed = false;
            initiatePayment.setText(getResources().getString(R.string.retry));
            countDownText.setText(getResources().getString(R.string.payment_queued));
            countDownText.setTextColor(Color.parseColor("#FF4B55"));
            Toast.makeText(this, getResources().getString(R.string.payment_queued), Toast.LENGTH_LONG).show();
            // Restarts the 10-second countdown with visible seconds, which ends in another status
            // query.
            setExternalId(exttrid, true);
        } else {
            // Cleared so the retry button starts a new payment instead of asking for a status.
            shouldQueryStatus = false;
            shouldProceed = false;
            initiatePayment.setText(getResources().getString(R.string.retry));
            countDownText.setText(getResources().getString(R.string.payment_failed));
            countDownText.setTextColor(Color.parseColor("#FF4B55"));
            Toast.makeText(this, getResources().getString(R.string.payment_failed), Toast.LENGTH_LONG).show();
        }
        countDownText.setVisibility(View.VISIBLE);
    }

    class PaymentResponseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Hidden before the extras are read, so the dialog closes even if handling fails.
            hideProgress();
            try {
                // A missing status makes paymentSuccessful throw when it compares the status; that
                // ends up here as a failure toast and a logged error.
                status = intent.getStringExtra("status");
                exttrid = intent.getStringExtra("exttrid");
                paymentSuccessful(status, exttrid);
            } catch (Exception e) {
                Toast.makeText(SectionPaymentActivity.this, getResources().getString(R.string.payment_failed), Toast.LENGTH_LONG).show();
                StaticVariables.saveErrorLogs(e);
            }

        }
    }

    /**
     * Answers an alive ping with an "alive" action on the app broadcast, labelled as coming from
     * "MainActivityTab".
     */
    private class AppAliveBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Surveys Broadcast", "App Broadcast Received [MainActivityTab]");
            Intent surveys = new Intent("com.jalmevio.surveys.broadcast");
            surveys.putExtra("action", "alive");
            surveys.putExtra("from", "MainActivityTab");
            sendBroadcast(surveys);
        }
    }

}
