/*
 * Declares the contract between the farmer list screen and its presenter. MyView is what
 * FarmerAdapter requires its host context to implement: the adapter hides and shows the floating
 * button around its bottom sheets and calls the verification methods from the identification
 * sheet. Presenter adds nothing to BasePresenter.
 */
package com.jalmevio.surveys.ui.farmerlist;

import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.ui.base.BasePresenter;
import com.jalmevio.surveys.ui.base.BaseView;

public interface FarmerListContract {

    public interface MyView extends BaseView {
        void showFarmerNotFound();

        void proceed(ReferenceRespondent farmer);

        void hideFloatingButton();

        void showFloatingButton();

        void performVoiceVerification(Survey survey, ReferenceRespondent farmer);

        void performVerification(Survey survey, ReferenceRespondent farmer);

        void setLocalImage(String path);

        void setServerImage(String path);

    }

    public interface Presenter extends BasePresenter {

    }

}
