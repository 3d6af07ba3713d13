/*
 * Pairs the edit-profile presenter with its view. The presenter accepts profile and password
 * updates, and the view receives error or success message ids plus the server's updated profile
 * JSON.
 */
package com.jalmevio.surveys.ui.editprofile;

import com.google.gson.JsonObject;
import com.jalmevio.surveys.ui.base.BasePresenter;
import com.jalmevio.surveys.ui.base.BaseView;

import java.io.File;

public interface EditProfileContract {
    interface Presenter extends BasePresenter {
        void updateProfile(File imagePath, String fullName, String email, String phoneNumber, String deviceUID, String deviceToken);

        void updatePassword(String oldPassword, String newPassword);
    }

    interface MyView extends BaseView {
        void showError(int message);

        void showSuccess(int success);

        void setUpdatedData(JsonObject jsonObject);
    }
}
