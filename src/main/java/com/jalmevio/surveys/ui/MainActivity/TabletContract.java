/*
 * Declares the contract between the main tablet screen's view and its presenter. The presenter
 * handles logout, refresh, permission and fragment-loading requests. It calls back into the view
 * to show, update and hide a ProgressDialog that the presenter passes in, to show toasts and the
 * logout dialog, and to start the logout intent.
 */
package com.jalmevio.surveys.ui.MainActivity;

import android.app.ProgressDialog;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.jalmevio.surveys.ui.base.BasePresenter;
import com.jalmevio.surveys.ui.base.BaseView;

public interface TabletContract {
    interface MyView extends BaseView {
        void checkPermission();
        void showProgress(@NonNull ProgressDialog pDialog, String message);
        void showProgress(@NonNull ProgressDialog pDialog, boolean checkConnected);
        void loadFragmentRequested();
        void updateProgress(@NonNull ProgressDialog pDialog, int max, int progress);
        void showToast(String message);
        void logOut(Intent intent);
        void showLogOutDialog(boolean hasOldData);
        void hideProgress(@NonNull ProgressDialog pDialog);
        void updateProgressText();
    }
    interface Presenter extends BasePresenter{
        void doLogout();
        void refresh(boolean origin);
        void checkPermission();
        void loadFragmentRequested();
        void checkHasOldData();
        void checkLogoutStatusFromServer();
    }
}
