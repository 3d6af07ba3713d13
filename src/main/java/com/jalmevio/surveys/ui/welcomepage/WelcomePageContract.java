/*
 * Contract between the organisation-selection screen and its presenter: MyView adds the
 * organisation result, download progress and error callbacks to BaseView, while Presenter adds
 * nothing to BasePresenter.
 */
package com.jalmevio.surveys.ui.welcomepage;

import com.jalmevio.surveys.ui.base.BasePresenter;
import com.jalmevio.surveys.ui.base.BaseView;

import org.json.JSONObject;

public interface WelcomePageContract {

    interface MyView extends BaseView {

        /**
         * Receives the "data" object from a successful set-organisation reply.
         */
        void moveToNextActivity(JSONObject object);

        void onSurveyDownloadStart(int count);

        /**
         * The presenter passes int job counts here, widened to double.
         */
        void onSurveyDownloadProgress(double oneNode, double totalNodes);

        void onSurveyDownloadEnd();

        void onResponseDownloadStart(int count);

        void onResponseDownloadProgress(double oneSurveyResponses, double totalResponses);

        void onResponseDownloadEnd();

        void onError(Throwable e, String message);

        void onError(Throwable e);

        void showDownloadError(Throwable e);
    }

    interface Presenter extends BasePresenter {

    }
}
