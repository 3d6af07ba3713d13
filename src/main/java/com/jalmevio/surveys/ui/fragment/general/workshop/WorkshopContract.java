package com.jalmevio.surveys.ui.fragment.general.workshop;

import com.jalmevio.surveys.ui.base.BasePresenter;
import com.jalmevio.surveys.ui.base.BaseView;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface WorkshopContract {

    /**
     * View side of the workshop screen; its presenter declares nothing extra.
     */
    interface MyView extends BaseView {
        /**
         * Called when a server time arrives; the fragment only redraws its current adapter.
         */
        void onTimeReturnedFromServer();
    }

    interface Presenter extends BasePresenter{
    }
}
