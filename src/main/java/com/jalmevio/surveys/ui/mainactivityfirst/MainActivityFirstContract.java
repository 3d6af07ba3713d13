/*
 * Declares this screen's view and presenter contracts; the view adds an error callback and a
 * flag-taking hideProgress to BaseView.
 */
package com.jalmevio.surveys.ui.mainactivityfirst;

import com.jalmevio.surveys.ui.base.BasePresenter;
import com.jalmevio.surveys.ui.base.BaseView;

public interface MainActivityFirstContract {
    interface MyView extends BaseView {
        void onError(Throwable e);

        void hideProgress(boolean refreshForm);

    }

    interface Presenter extends BasePresenter {

    }
}
