/*
 * Presenter side of the view contract: binds and releases a view.
 */
package com.jalmevio.surveys.ui.base;

public interface BasePresenter {
    void attachView(BaseView view);
    void detachView();
}
