/*
 * No-op implementation of every BaseView callback; each method returns at once without reading its
 * arguments. A subclass can override only the callbacks it needs and inherit the rest as no-ops.
 */
package com.jalmevio.surveys.ui.base;

import android.app.ProgressDialog;
import android.content.Intent;

public class BaseViewImpl implements BaseView {
    @Override
    public void showToast() {}
    @Override
    public void showToast(String msg) {}

    @Override
    public void showDialog() {

    }

    @Override
    public void neutralButtonClicked() {

    }

    @Override
    public void negativeButtonClicked() {

    }

    @Override
    public void positiveButtonClicked() {

    }

    @Override
    public void closeView() {

    }

    @Override
    public void startNewActivity(Intent intent, boolean finishCurrent) {

    }

    @Override
    public void showProgress(ProgressDialog pDialog) {

    }

    @Override
    public void hideProgress() {

    }
}
