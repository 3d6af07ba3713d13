/*
 * Groups the presenter and view roles for this screen; both only extend the shared base interfaces
 * and add no methods.
 */
package com.jalmevio.surveys.ui.farmercertification;

import com.jalmevio.surveys.ui.base.BasePresenter;
import com.jalmevio.surveys.ui.base.BaseView;

public interface CertificationContract {
    interface Presenter extends BasePresenter {

    }

    interface MyView extends BaseView {
    }
}
