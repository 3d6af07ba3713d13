/*
 * Pairs the responses presenter and view: the presenter loads responses for an id, and the view
 * shows either an empty state or the list.
 */
package com.jalmevio.surveys.ui.responses;

import com.jalmevio.surveys.model.RespondentItem;
import com.jalmevio.surveys.ui.base.BasePresenter;
import com.jalmevio.surveys.ui.base.BaseView;

import java.util.List;

public interface ResponsesContract {
    interface Presenter extends BasePresenter {
        void loadResponses(int serverId);
    }

    interface View extends BaseView {
        void showEmptyView();

        void hideEmptyView();

        void showResponses(List<RespondentItem> responses);
    }
}
