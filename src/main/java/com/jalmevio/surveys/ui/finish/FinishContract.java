/*
 * Declares the view and presenter roles for the finish screen, adding nothing beyond the base
 * interfaces.
 */
package com.jalmevio.surveys.ui.finish;

import com.jalmevio.surveys.ui.base.BasePresenter;
import com.jalmevio.surveys.ui.base.BaseView;

public interface FinishContract {

    interface MyView extends BaseView{
    }

    interface Presenter extends BasePresenter {

    }
}
