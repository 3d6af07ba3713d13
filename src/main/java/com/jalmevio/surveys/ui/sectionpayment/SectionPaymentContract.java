/*
 * Declares the calls a payment presenter makes on the view: starting the status timer for a
 * transaction, and reporting a payment status with its transaction id.
 */
package com.jalmevio.surveys.ui.sectionpayment;

import com.jalmevio.surveys.ui.base.BasePresenter;
import com.jalmevio.surveys.ui.base.BaseView;

public interface SectionPaymentContract {

    interface MyView extends BaseView {
        void setExternalId(String exttrid, boolean userTid);

        void paymentSuccessful(String status, String exttrid);

    }

    interface Presenter extends BasePresenter {
    }
}
