/*
 * Pairs the drafts screen's view with its presenter: the presenter loads a survey and its drafts
 * by id and pushes them to the view through the onShould callbacks.
 */
package com.jalmevio.surveys.ui.draftactivity;

import com.jalmevio.surveys.model.Draft;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.ui.base.BasePresenter;
import com.jalmevio.surveys.ui.base.BaseView;

import java.util.ArrayList;

public interface DraftsActivityContract {

    interface MyView extends BaseView {

        void onShouldSetTexts(Survey survey);

        void onShouldSetVisibilities(ArrayList<Draft> drafts);

        void onShouldUpdateUIWithDraftsData(ArrayList<Draft> drafts);
    }

    interface Presenter extends BasePresenter {

        ArrayList<Draft> getSurveyDrafts(int surveyId);

        void setDraftData(int surveyId);
    }
}
