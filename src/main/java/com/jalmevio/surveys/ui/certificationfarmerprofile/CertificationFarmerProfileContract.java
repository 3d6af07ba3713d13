/*
 * Pairs the profile screen's view and presenter interfaces; the view re-declares BaseView's
 * showToast(String) and the presenter adds nothing.
 */
package com.jalmevio.surveys.ui.certificationfarmerprofile;

import com.jalmevio.surveys.ui.base.BasePresenter;
import com.jalmevio.surveys.ui.base.BaseView;

public interface CertificationFarmerProfileContract {
    interface MyView extends BaseView {
        @Override
        void showToast(String title);



    }

    interface Presenter extends BasePresenter {

    }
}
