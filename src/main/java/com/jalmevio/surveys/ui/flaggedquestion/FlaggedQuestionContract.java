/*
 * Contract for the flagged-question screen: its view moves to another question or to preview, and
 * its presenter adds nothing to BasePresenter.
 */
package com.jalmevio.surveys.ui.flaggedquestion;

import com.jalmevio.surveys.ui.base.BasePresenter;
import com.jalmevio.surveys.ui.base.BaseView;

public interface FlaggedQuestionContract {
    interface MyView extends BaseView {
        void gotoNextQuestIon(int size, boolean isprevious);
        void goToPreview();
    }

    interface Presenter extends BasePresenter {
    }
}
