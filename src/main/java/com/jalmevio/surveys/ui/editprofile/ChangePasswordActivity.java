/*
 * Runs a two-step password change on a single button. In the first step the typed current password
 * is compared with the stored one; on a match the current-password field is hidden and the
 * new-password fields are shown. The next press checks the new password and hands the stored old
 * password and the new one to EditProfilePresenter. The presenter replies through
 * showProgress/hideProgress and showSuccess/showError, and on success the new password becomes the
 * stored one.
 */
package com.jalmevio.surveys.ui.editprofile;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;
import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.ui.base.BaseActivity;

import javax.inject.Inject;

public class ChangePasswordActivity extends BaseActivity implements EditProfileContract.MyView {


    JalmevioApplication app;

    EditText currentPasswordEditText;

    EditText newPasswordEditText;

    EditText confPasswordEditText;

    Button updateBtn;

    /**
     * The visibility of this layout is the step state: VISIBLE means the current password has not
     * been confirmed yet.
     */
    LinearLayout currentLayout;

    LinearLayout newLayout;

    /**
     * Filled by the Dagger injection in onCreate, which must run before attachView or the
     * presenter is null.
     */
    @Inject
    EditProfilePresenter presenter;

    ProgressDialog progressDialog;

    Toolbar toolbar;

    @Override
    protected void finalizeQuestion() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // FLAG_SECURE keeps the window's contents out of screenshots and non-secure displays
            // while passwords are typed.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        catch (Exception e){
            e.printStackTrace();
        }

        setContentView(R.layout.activity_change_password);
        DaggerAppComponent.create().inject(this);

        app = new JalmevioApplication();

        currentPasswordEditText = (EditText) findViewById(R.id.current_password);
        newPasswordEditText = (EditText) findViewById(R.id.new_password);
        confPasswordEditText = (EditText) findViewById(R.id.conf_password);
        updateBtn = (Button) findViewById(R.id.btn_action);

        currentLayout = (LinearLayout) findViewById(R.id.current_password_layout);
        newLayout = (LinearLayout) findViewById(R.id.new_password_layout);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        presenter.attachView(this);
    }

    @Override
    public void startNewActivity(Intent intent, boolean withAnimation) {

    }

    @Override
    public void showError(int message) {
            // The int argument is not used; the dialog always shows the fixed unable-to-change
            // text.
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(R.string.change_password);
            dialog.setMessage(R.string.unable_to_change_password);
            dialog.setPositiveButton(R.string.dismiss, (dialogInterface, which) -> dialogInterface.dismiss());
            dialog.show();
    }

    @Override
    public void showSuccess(int success) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(R.string.change_password);
            dialog.setMessage(R.string.password_changed_successfully);
            dialog.setPositiveButton(R.string.finish, (dialogInterface, which) -> {
                dialogInterface.dismiss();
                finish();
            });
            dialog.show();

            // The new password is read from the field and stored under "password".
            // submitNewPassword and processCurrent read that key, so it becomes the old password
            // for the next change.
            String password = newPasswordEditText.getText().toString().trim();

            preferenceManager.put("password", password);
    }

    @Override
    public void showToast() {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void closeView() {

    }

    @Override
    public void showProgress(ProgressDialog dialog) {
            // The button is disabled while the request runs so it cannot be pressed twice. The
            // dialog passed in is not used; a new non-cancelable one is built and kept for
            // hideProgress.
            updateBtn.setEnabled(false);
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setTitle(getString(R.string.updating_profile));
            progressDialog.show();
    }

    @Override
    public void hideProgress() {
        updateBtn.setEnabled(true);
            // The null check covers hideProgress running when showProgress has not created a
            // dialog.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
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
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPermissionGranted() {

    }

    /**
     * Both fields are trimmed, then checked in order: neither may be empty, both must be equal,
     * and the length must be at least 8. For example, "abc1234" typed twice is equal but only 7
     * long, so it shows the weak-password toast.
     */
    public void submitNewPassword() {
        String newPwd = newPasswordEditText.getText().toString().trim();
        String confPwd = confPasswordEditText.getText().toString().trim();

        if(!newPwd.isEmpty() && !confPwd.isEmpty()){
            if(newPwd.equals(confPwd)) {
                if(newPwd.length() >= 8){
                    // The old password sent is the stored value, not the text typed in step one;
                    // it is "" if nothing is stored.
                    String password = preferenceManager.getString("password", "");
                    presenter.updatePassword(password, newPwd);
                }
                else {
                    Toast.makeText(this, getResources().getString(R.string.weak_password), Toast.LENGTH_LONG).show();
                }
            }
            else {
                Toast.makeText(this, getResources().getString(R.string.passwords_not_match), Toast.LENGTH_LONG).show();
            }
        }
        else {
            Toast.makeText(this, getResources().getString(R.string.please_provide_password), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void setUpdatedData(JsonObject jsonObject) {

    }

    /**
     * The clicked view must be a Button, because processCurrent changes its label once the first
     * step passes.
     */
    public void initPassword(View v) {
        boolean current = currentLayout.getVisibility() == View.VISIBLE;

        Button btn = (Button) v;

        if(current){
            processCurrent(btn);
        }
        else {
            submitNewPassword();
        }
    }

    void processCurrent(Button button){
        String pinCode = preferenceManager.getString("pin_code", "");
        // When no "password" is stored, the saved pin code is used as the current password
        // instead.
        String password = preferenceManager.getString("password", pinCode);

        // The typed text is compared untrimmed, while new passwords are saved trimmed. For
        // example, "secret " does not match a stored "secret".
        if(password.equals(currentPasswordEditText.getText().toString())){
            currentLayout.setVisibility(View.GONE);
            newLayout.setVisibility(View.VISIBLE);
            button.setText(R.string.change_password);
        }
        else {
            Toast.makeText(this, R.string.wrong_password_retry, Toast.LENGTH_LONG).show();
            currentLayout.setVisibility(View.VISIBLE);
            newLayout.setVisibility(View.GONE);
        }
    }
}
