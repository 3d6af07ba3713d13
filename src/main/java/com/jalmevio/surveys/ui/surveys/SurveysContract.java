/*
 * Declares the presenter and view types for the surveys screen, adding nothing to the base
 * contracts.
 */
package com.jalmevio.surveys.ui.surveys;

import com.jalmevio.surveys.ui.base.BasePresenter;
import com.jalmevio.surveys.ui.base.BaseView;

public interface SurveysContract {
    interface Presenter extends BasePresenter {
    }

    interface MyView extends BaseView{
    }
}
