/*
 * Connects the profile screens to RemoteDataSource. updateProfile and updatePassword show
 * progress, then start a request with this presenter as the listener and a request code. onSuccess
 * or onFailure later hides progress and uses that code to choose the message. The view is held
 * between attachView and detachView. Each callback returns early when the view is null, so replies
 * that arrive after detach are dropped. updateProfile and updatePassword use the view directly, so
 * they need a view to be attached.
 */
package com.jalmevio.surveys.ui.editprofile;

import android.content.Context;

import com.google.gson.JsonObject;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.data.remote.RemoteDataSource;
import com.jalmevio.surveys.ui.base.BaseView;

import java.io.File;

import javax.inject.Inject;

/**
 * Sends profile and password changes to the server for EditProfileActivity and
 * ChangePasswordActivity, and hands each reply back to the attached view.
 */
public class EditProfilePresenter implements EditProfileContract.Presenter, RemoteDataSource.RemoteDataSourceInterface {
    /**
     * Request codes that tell the two replies apart in onSuccess and onFailure.
     */
    private static final int REQUEST_UPDATE_PROFILE = 1;
    private static final int REQUEST_UPDATE_PASSWORD = 2;
    private final RemoteDataSource remoteDataSource;
    private final Context context;
    /**
     * Set through a cast in attachView, so a BaseView that is not an EditProfileContract.MyView
     * throws ClassCastException there.
     */
    EditProfileContract.MyView myView;

    @Inject
    public EditProfilePresenter(RemoteDataSource remoteDataSource, Context context) {
        this.remoteDataSource = remoteDataSource;
        this.context = context;
    }

    @Override
    public void attachView(BaseView view) {
        myView = (EditProfileContract.MyView) view;
    }

    @Override
    public void detachView() {
        myView = null;
    }

    @Override
    public void updateProfile(File imagePath, String fullName, String email, String phoneNumber, String deviceUID, String deviceToken) {
        // The views build their own dialog, so none is passed in.
        myView.showProgress(null);
        // The context and this listener go with the request; the code comes back unchanged in
        // onSuccess or onFailure.
        remoteDataSource.updateProfile(imagePath, fullName, email, phoneNumber, deviceUID, deviceToken, context, this, REQUEST_UPDATE_PROFILE);
    }

    @Override
    public void updatePassword(String oldPassword, String newPassword) {
        myView.showProgress(null);
        remoteDataSource.updatePassword(oldPassword, newPassword, context, this, REQUEST_UPDATE_PASSWORD);
    }

    @Override
    public void onRequestComplete(Exception e, Object result, int requestCode) {
    }

    @Override
    public void onSuccess(JsonObject jsonObject, int requestCode) {
        if (myView == null) {
            return;
        }
        myView.hideProgress();
        // Any code other than REQUEST_UPDATE_PROFILE is treated as the password reply.
        if (requestCode == REQUEST_UPDATE_PROFILE) {
            // A null body still shows success; only the refresh of the shown profile data is
            // skipped.
            if (jsonObject != null) {
                myView.setUpdatedData(jsonObject);
            }
            myView.showSuccess(R.string.profile_updated_successfully);
        } else {
            myView.showSuccess(R.string.password_changed_successfully);
        }
    }

    @Override
    public void updateProgressDialogText() {
    }

    @Override
    public void onFailure(Exception e, int requestCode, String message) {
        if (myView == null) {
            return;
        }
        myView.hideProgress();
        // The server's message argument is not shown; the error text is fixed for each request
        // code.
        myView.showError(requestCode == REQUEST_UPDATE_PROFILE ? R.string.profile_update_failed : R.string.unable_to_change_password);
    }

    @Override
    public void onFileDownloadSuccess(String result, int requestCode) {
    }
}
