/*
 * First reset screen, where the user enters a username that is stored under "reset_username" and
 * sent to the presenter's submitResetRequest. On success the presenter calls startNewActivity with
 * null, which stores a deadline five minutes ahead under "time_future" and opens
 * PincodeResetActivity. On failure the presenter hides the progress dialog and shows its message
 * as a toast.
 */
package com.jalmevio.surveys.ui.resetpassword;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;

import javax.inject.Inject;

public class UsernameResetActivity extends AppCompatActivity implements ResetPasswordContract.MyView {
    private static final String TAG = "UsernameResetActivity";
    EditText username;
    @Inject
    ResetPasswordPresenter presenter;
    ProgressDialog progressDialog;
    @Inject
    JalmevioPreferenceManager preferenceManager;
    @Inject
    Repository basePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_username_reset);
        DaggerAppComponent.create().inject(this);
        username = findViewById(R.id.username);
        presenter.attachView(this);
    }

    public void resetPassword(View view) {
        String username_given = username.getText().toString().trim();
        // Blank or whitespace-only input never reaches the server; the username is saved before
        // the request so the code screen can read it.
        if (!username_given.isEmpty()) {
            showProgress();
            preferenceManager.put("reset_username", username_given);
            presenter.submitResetRequest(username_given);
        } else
            showToast(getResources().getString(R.string.username_error));
    }

    public void showProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle(getResources().getString(R.string.submitting_request));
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
        // Only a null intent, which the presenter passes on every success, leads to navigation;
        // finishing here means Back does not return to this screen.
        if (intent == null) {
            Intent intent1 = new Intent(UsernameResetActivity.this, PincodeResetActivity.class);
            // 300000 ms is five minutes, and PincodeResetActivity counts down to this deadline
            // before offering a resend; for example, a code screen opened 1000 ms after the save
            // starts its timer at 299000 ms.
            long time = System.currentTimeMillis()+300000;
            preferenceManager.put("time_future", time);
            startActivity(intent1);
            finish();
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void finishHere(View view) {
        finish();
    }
}
