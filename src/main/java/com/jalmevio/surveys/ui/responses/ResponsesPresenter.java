/*
 * Fetches a survey's responses from the Repository and tells the attached view to show either the
 * empty state or the list.
 */
package com.jalmevio.surveys.ui.responses;

import com.jalmevio.surveys.model.RespondentItem;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.base.BaseView;

import java.util.List;

public class ResponsesPresenter implements ResponsesContract.Presenter {

    private Repository repository;
    private ResponsesContract.View view;

    public ResponsesPresenter(Repository repository) {
        this.repository = repository;
    }

    @Override
    public void attachView(BaseView view) {
        // The cast throws ClassCastException for any BaseView that is not a
        // ResponsesContract.View.
        this.view = (ResponsesContract.View) view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void loadResponses(int serverId) {
        // The repository is queried even when no view is attached, and the result is then
        // discarded.
        List<RespondentItem> responses = repository.getResponses(serverId);
        if (view != null) {
            if (responses.isEmpty()) {
                view.showEmptyView();
            } else {
                view.hideEmptyView();
                view.showResponses(responses);
            }
        }
    }

}
