/*
 * Screen where the user enters the four-digit code sent for a password reset. onCreate reads the
 * username stored under "reset_username" and the deadline stored under "time_future", then counts
 * down to that deadline before showing the resend option. A completed or submitted code goes to
 * the presenter's validateOTP. The presenter then calls back hideProgress and either showToast
 * with the error or startNewActivity with null, which opens SetNewPasswordActivity and closes this
 * screen. The presenter is attached at the end of onCreate, and its callbacks reach whichever view
 * was attached last.
 */
package com.jalmevio.surveys.ui.resetpassword;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;

import in.aabhasjindal.otptextview.OTPListener;
import in.aabhasjindal.otptextview.OtpTextView;

import javax.inject.Inject;

public class PincodeResetActivity extends AppCompatActivity implements ResetPasswordContract.MyView, OTPListener {
    private static final String TAG = "PincodeResetActivity";
    ProgressDialog progressDialog;
    String username;
    /**
     * timeFuture is an absolute deadline in epoch milliseconds, and timeLeft is the remaining span
     * derived from it in onCreate; for example, a deadline 300000 ms after the request, opened
     * 60000 ms later, leaves 240000 ms.
     */
    long timeFuture, timeLeft;
    CountDownTimer mCountDownTimer;
    OtpTextView otpTextView;
    TextView bottomeText, resend;
    @Inject
    JalmevioPreferenceManager preferenceManager;
    @Inject
    ResetPasswordPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pincode_reset);
        // Injection fills preferenceManager and presenter, so it has to come before the preference
        // reads and attachView below.
        DaggerAppComponent.create().inject(this);
        otpTextView = findViewById(R.id.otp_view);
        bottomeText = findViewById(R.id.bottom_text);
        resend = findViewById(R.id.bottom_text_1);

        username = preferenceManager.getString("reset_username");
        timeFuture = preferenceManager.getLong("time_future");
        // Zero or negative once the deadline has passed, which makes startCountDown show the
        // resend option at once.
        timeLeft = timeFuture - System.currentTimeMillis();
        otpTextView.setOtpListener(this);
        startCountDown();
        presenter.attachView(this);
    }

    public void goBack(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The timer is only created when time remained, so it can be null here; cancelling it
        // stops onTick from writing to the views of a destroyed activity.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Each call builds a new non-cancellable dialog and keeps only the latest one in
     * progressDialog, which is the one hideProgress dismisses.
     */
    public void showProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle(getResources().getString(R.string.verifying_code));
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.show();
    }

    @Override
    public void showProgress(ProgressDialog progressDialog) {

    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showToast() {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void onInteractionListener() {

    }

    @Override
    public void positiveButtonClicked() {

    }

    @Override
    public void neutralButtonClicked() {

    }

    @Override
    public void negativeButtonClicked() {

    }

    @Override
    public void closeView() {

    }

    @Override
    public void startNewActivity(Intent intent, boolean isFinish) {
        // The presenter passes null on every success, so each success seen here opens
        // SetNewPasswordActivity and finishes this screen; isFinish is not read.
        if (intent == null) {
            startActivity(new Intent(PincodeResetActivity.this, SetNewPasswordActivity.class));
            finish();
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onOTPComplete(String otp) {
        // Called by the OTP view once every box is filled; the dialog is dismissed through
        // hideProgress in both the success and the failure callback of the presenter.
        showProgress();
        presenter.validateOTP(username, otp);
    }

    /**
     * Button handler for manual submission that accepts exactly four characters from getOTP; for
     * example, a three-digit entry shows the 4-digit prompt instead of calling the server.
     */
    public void veryCode(View view) {
        String code = otpTextView.getOTP();
        if (code.length() == 4) {
            showProgress();
            presenter.validateOTP(username, code);
        } else {
            Toast.makeText(this, getResources().getString(R.string.please_provide_4_digit), Toast.LENGTH_LONG).show();

        }
    }

    /**
     * With no time left it shows the resend link and its prompt at once; otherwise a timer ticking
     * each second shows the minutes and seconds left and reveals the link when it finishes.
     */
    public void startCountDown() {
        if(timeLeft <= 0){
            resend.setVisibility(View.VISIBLE);
            bottomeText.setText(getResources().getString(R.string.did_not_get_code));
        } else{
            mCountDownTimer = new CountDownTimer(timeLeft, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Example: 125400 ms left gives 125 s, which is 2 min and 5 s, shown as the
                    // retry_in text followed by "2 min(s) : 05 sec(s)".
                    long secondsLeft = millisUntilFinished / 1000;
                    long minutesLeft = secondsLeft / 60;
                    secondsLeft = secondsLeft % 60;
                    String seconds = String.format("%02d sec(s)", secondsLeft);
                    bottomeText.setText(getResources().getString(R.string.retry_in) + minutesLeft + " min(s) : " + seconds);
                }

                public void onFinish() {
                    bottomeText.setText(getResources().getString(R.string.did_not_get_code));
                    resend.setVisibility(View.VISIBLE);
                }
            };
            mCountDownTimer.start();
        }

    }

    /**
     * Asks the server to send a new code for the same username, then calls startCountDown again,
     * which uses the timeLeft value computed in onCreate.
     */
    public void finishHere(View view) {
        presenter.submitResetRequest(username);
        startCountDown();
    }
}
