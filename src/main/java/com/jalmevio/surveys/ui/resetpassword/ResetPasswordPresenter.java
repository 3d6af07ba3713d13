/*
 * Drives the three server steps of a password reset for whichever view attached last: requesting a
 * code, checking the code and setting the new password. Each step calls RemoteDataSource with its
 * own request code and with this object as the callback. onSuccess tells the steps apart by that
 * code and records the stage reached under "password_reset_level", while onFailure shows the error
 * message. Both result paths first hide the view's progress dialog.
 */
package com.jalmevio.surveys.ui.resetpassword;

import android.content.Context;

import com.google.gson.JsonObject;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.data.remote.RemoteDataSource;
import com.jalmevio.surveys.ui.base.BaseView;
import com.jalmevio.surveys.utility.ConnectionDetector;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

public class ResetPasswordPresenter implements ResetPasswordContract.Presenter, RemoteDataSource.RemoteDataSourceInterface {
    /**
     * Request codes are passed to RemoteDataSource and come back in its callbacks, so they must
     * stay distinct for onSuccess to tell the steps apart.
     */
    final int REQUEST_FORGOT_PASSWORD = 100;
    final int REQUEST_VALIDATE_OTP = 200;
    final int REQUEST_SUBMIT_NEW_PASSWORD = 300;
    ResetPasswordContract.MyView myView;
    ConnectionDetector connectionDetector;
    RemoteDataSource remoteDataSource;
    Context context;
    JalmevioPreferenceManager preferenceManager;

    @Inject
    public ResetPasswordPresenter(Context context,RemoteDataSource remoteDataSource, ConnectionDetector connectionDetector, JalmevioPreferenceManager preferenceManager) {
        this.connectionDetector = connectionDetector;
        this.remoteDataSource = remoteDataSource;
        this.context = context;
        this.preferenceManager = preferenceManager;
    }

    @Override
    public void attachView(BaseView baseView) {
        // The cast throws ClassCastException for a view that is not a MyView; a callback arriving
        // before any attach would hit a null myView.
        myView = (ResetPasswordContract.MyView) baseView;
    }

    @Override
    public void detachView() {

    }

    @Override
    public void updateProgressDialogText() {

    }

    public void submitResetRequest(String username) {
        remoteDataSource.forgotPassword(context, username, this, REQUEST_FORGOT_PASSWORD);
    }

    public void validateOTP(String username, String token) {
        // Saves the entered code under "reset_otp" before sending it, so SetNewPasswordActivity
        // can later read it as the key for the new password.
        preferenceManager.put("reset_otp",token);
        remoteDataSource.validateOTP(context, username, token, this, REQUEST_VALIDATE_OTP);
    }
    public void submitNewPassword(String username, String key, String password){
        preferenceManager.put("reset_otp", key);
        remoteDataSource.submitNewPassword(context, username, key, password, this, REQUEST_SUBMIT_NEW_PASSWORD);
    }

    @Override
    public void onFileDownloadComplete(int request_code, ArrayList<ReferenceRespondent> downloadedRespondentsInfo, int count, File downloadedRespondents) {

    }

    @Override
    public void onFileDownloadSuccess(String succesMessage, int request_code) {

    }

    @Override
    public void onFailure(Exception e, int request_code, String errorMessage) {
        myView.hideProgress();
        myView.showToast(errorMessage);
    }

    @Override
    public void onRequestComplete(Exception e, Object object, int request_code) {

    }

    @Override
    public void onSuccess(JsonObject res, int request_code) {
        // Each branch passes a null intent, which the attached activity treats as "go on"; levels
        // 2, 3 and 0 follow the forgot-password, code-check and new-password steps.
        myView.hideProgress();
        if (request_code == REQUEST_FORGOT_PASSWORD) {
            preferenceManager.put("password_reset_level", 2);
            myView.startNewActivity(null, true);
        } else if (request_code == REQUEST_VALIDATE_OTP) {
            preferenceManager.put("password_reset_level", 3);
            myView.startNewActivity(null, true);
        } else if (request_code == REQUEST_SUBMIT_NEW_PASSWORD) {
            preferenceManager.put("password_reset_level", 0);
            myView.startNewActivity(null, true);
        }
    }
}
