/*
 * Contract for the certificate screen. The presenter adds nothing to BasePresenter, while the view
 * adds a ContentResolver accessor and a titled message dialog.
 */
package com.jalmevio.surveys.ui.certificateactivity;

import android.content.ContentResolver;

import com.jalmevio.surveys.ui.base.BasePresenter;
import com.jalmevio.surveys.ui.base.BaseView;

public interface CertificateContract {
    interface Presenter extends BasePresenter {}

    interface MyView extends BaseView {
        ContentResolver getActContentResolver();
        void showDialog(String tittle, String message);
    }
}
