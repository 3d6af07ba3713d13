/*
 * Pairs a view type and a presenter type for the fragment screens.
 */
package com.jalmevio.surveys.ui.fragment;

import com.jalmevio.surveys.ui.base.BasePresenter;
import com.jalmevio.surveys.ui.base.BaseView;

public interface FragmentsContract {
    interface MyView extends BaseView {

    }

    interface Presenter extends BasePresenter {}

}
