/*
 * Pairs the drafts presenter and view types, both plain extensions of the base presenter and view
 * interfaces.
 */
package com.jalmevio.surveys.ui.fragment.general.drafts;

import com.jalmevio.surveys.ui.base.BasePresenter;
import com.jalmevio.surveys.ui.base.BaseView;

public interface DraftsContract {

    interface Presenter extends BasePresenter {

    }

    interface MyView extends BaseView {

    }
}
