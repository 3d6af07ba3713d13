/*
 * Pairs an empty view interface and an empty presenter interface, both extending the base
 * contracts.
 */
package com.jalmevio.surveys.ui.sectionquestion;

import com.jalmevio.surveys.ui.base.BasePresenter;
import com.jalmevio.surveys.ui.base.BaseView;

public interface SectionQuestionContract {
    interface MyView extends BaseView {

    }

    interface Presenter extends BasePresenter {

    }
}
