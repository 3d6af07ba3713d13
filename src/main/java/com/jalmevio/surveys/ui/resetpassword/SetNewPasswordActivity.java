/*
 * Final reset screen, where the user types and confirms a new password. onCreate reads the
 * username and code that earlier steps saved under "reset_username" and "reset_otp", and
 * submitNewPassword sends both, with the new password, through the presenter. On success the
 * presenter calls startNewActivity, which shows a bottom sheet whose link closes this screen. On
 * failure the presenter hides the progress dialog and shows a toast. The eye icon switches both
 * fields between masked and visible text.
 */
package com.jalmevio.surveys.ui.resetpassword;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.deishelon.roundedbottomsheet.RoundedBottomSheetDialog;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;

import javax.inject.Inject;

public class SetNewPasswordActivity extends AppCompatActivity implements ResetPasswordContract.MyView, View.OnClickListener {
    private static final String TAG = "SetNewPasswordActivity";

    ProgressDialog progressDialog;
    String username, otp;
    EditText newPassword, newPasswordConfirm;
    @Inject
    JalmevioPreferenceManager preferenceManager;
    @Inject
    ResetPasswordPresenter presenter;
    ImageView showPassword;
    boolean isPasswordShowing;
    Drawable showPasswordImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_password);
        // Must run before the preference reads below, which use the injected manager.
        DaggerAppComponent.create().inject(this);

        username = preferenceManager.getString("reset_username");
        otp = preferenceManager.getString("reset_otp");
        newPassword = findViewById(R.id.new_password);
        newPasswordConfirm = findViewById(R.id.new_password_confirm);
        // The icon is tinted with the secondary text colour while the fields are masked and with
        // the accent colour while they are visible; onClick re-tints this same Drawable object on
        // each toggle.
        showPasswordImg = getResources().getDrawable(R.drawable.show_password);
        showPasswordImg.setColorFilter(getResources().getColor(R.color.secondary_text), PorterDuff.Mode.SRC_ATOP);
        showPassword = (ImageView) findViewById(R.id.show_password);
        showPassword.setImageDrawable(showPasswordImg);
        showPassword.setOnClickListener(this);
        presenter.attachView(this);
    }

    public void goBack(View view) {
        finish();
    }

    /**
     * Checks in order that both fields are non-empty after trimming, that they are equal, and that
     * the password has at least 8 characters; only then does it show progress and submit. Example:
     * "abc12345" in both fields passes, while "abc1234" gets the weak_password toast.
     */
    public void submitNewPassword(View view) {
        // Because of trimming, leading and trailing spaces are never part of the submitted
        // password.
        String newPass = newPassword.getText().toString().trim();
        String newPassConfirm = newPasswordConfirm.getText().toString().trim();
        if (!(newPass.isEmpty() || newPassConfirm.isEmpty())) {
            if (newPass.equals(newPassConfirm)) {
                if (newPass.length() >= 8) {
                    showProgress();
                    presenter.submitNewPassword(username, otp, newPass);
                } else
                    Toast.makeText(this, getResources().getString(R.string.weak_password), Toast.LENGTH_LONG).show();

            } else
                Toast.makeText(this, getResources().getString(R.string.passwords_not_match), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, getResources().getString(R.string.please_provide_password), Toast.LENGTH_LONG).show();
        }
    }

    public void showProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle(getResources().getString(R.string.updating_pssword));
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

    /**
     * The arguments are not read, because this screen only issues the new-password request, so
     * reaching this callback means that request succeeded and the success sheet is shown.
     */
    @Override
    public void startNewActivity(Intent intent, boolean isFinish) {
        displaySuccessDialog();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View v) {
        // Switching between TYPE_CLASS_TEXT and its password variation decides whether characters
        // are masked; both fields change together so they stay in the same mode.
        if (v.getId() == R.id.show_password) {
            if (isPasswordShowing) {
                showPasswordImg.setColorFilter(getResources().getColor(R.color.secondary_text), PorterDuff.Mode.SRC_ATOP);
                showPassword.setImageDrawable(showPasswordImg);
                isPasswordShowing = false;
                newPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                newPasswordConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                showPasswordImg.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
                showPassword.setImageDrawable(showPasswordImg);
                isPasswordShowing = true;
                newPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                newPasswordConfirm.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        }

    }

    /**
     * The go_to_login link dismisses the sheet before finishing, so the dialog does not outlive
     * the activity.
     */
    void displaySuccessDialog() {
        View layout = getLayoutInflater().inflate(R.layout.password_reset_success_dialog, null);
        RoundedBottomSheetDialog mBottomSheetDialog = new RoundedBottomSheetDialog(this);
        mBottomSheetDialog.setContentView(layout);
        TextView textView = layout.findViewById(R.id.go_to_login);
        textView.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
            finish();
        });
        mBottomSheetDialog.show();

    }
}
