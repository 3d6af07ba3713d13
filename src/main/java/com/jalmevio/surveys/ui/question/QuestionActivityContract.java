/*
 * Declares the question screen's MVP contract: a presenter with no added methods, a view that a
 * presenter drives to navigate, proceed with a found respondent or report a missing farmer, and a
 * callback for card scans.
 */
package com.jalmevio.surveys.ui.question;

import com.jalmevio.surveys.model.LoadResponse;
import com.jalmevio.surveys.ui.base.BasePresenter;
import com.jalmevio.surveys.ui.base.BaseView;

public interface QuestionActivityContract {
    interface Presenter extends BasePresenter {

    }

    interface MyView extends BaseView {

        void gotoNextQuestIon(int response, boolean restart);

        void proceed(LoadResponse response, int index);

        void showFarmerNotFound();

        void goToPreview();
    }

    interface NfcCallback {

        void onCardScanned(LoadResponse respondent, int position);

        void onFarmerNotFound();
    }

}
