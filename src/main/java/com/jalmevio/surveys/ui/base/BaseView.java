/*
 * Callbacks a presenter uses to drive its screen: toasts, dialogs and their buttons, closing,
 * launching another activity, and progress display.
 */
package com.jalmevio.surveys.ui.base;

import android.app.ProgressDialog;
import android.content.Intent;

public interface BaseView {
    void showToast();
    void showToast(String msg);
    void showDialog();
    void neutralButtonClicked();
    void negativeButtonClicked();
    void positiveButtonClicked();
    void closeView();
    void startNewActivity(Intent intent, boolean finishCurrent);
    void showProgress(ProgressDialog pDialog);
    void hideProgress();
}
