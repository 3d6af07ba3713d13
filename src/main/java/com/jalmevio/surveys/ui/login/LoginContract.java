/*
 * Declares the view callbacks LoginActivity implements on top of BaseView, and a presenter
 * interface that adds nothing to BasePresenter.
 */
package com.jalmevio.surveys.ui.login;

import com.jalmevio.surveys.ui.base.BasePresenter;
import com.jalmevio.surveys.ui.base.BaseView;

/**
 *   | =============================================================
 *   |              LoginContract
 *   |-------------------------------------------------------------
 *   | Contract for the Login section
 *   |_____________________________________________________________
 */
public interface LoginContract {
    interface MyView extends BaseView{
        void getValues();
        void onImeiRetrieved(String imei);
        void dismissDialog();
        void initiateLogin();
    }
    /**
     * Declares no methods of its own; LoginActivity holds the concrete LoginPresenter rather than
     * this interface.
     */
    interface Presenter extends BasePresenter{
    }
}
