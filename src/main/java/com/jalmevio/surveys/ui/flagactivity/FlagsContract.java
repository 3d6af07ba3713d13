/*
 * Defines both sides of the flagged-list screen. FlagView receives notices when a search starts
 * and ends and the lists to display; Presenter takes a query, the current list and a survey id.
 * FlagActivity and FlagListPresenter implement them in this package.
 */
package com.jalmevio.surveys.ui.flagactivity;

import com.jalmevio.surveys.model.FlaggedRespondent;
import com.jalmevio.surveys.ui.base.BasePresenter;
import com.jalmevio.surveys.ui.base.BaseView;

import java.util.ArrayList;

public interface FlagsContract {
    public interface FlagView extends BaseView {

        void onSearchFlaggedTitleQuestionAnswerStarted();

        void onSearchFlaggedTitleQuestionAnswerComplete();

        void onShouldRefreshList(ArrayList<FlaggedRespondent> requests);

        void onRefreshingList();

        void onRefreshedList();

    }

    public interface Presenter extends BasePresenter {

        /**
         * respondents may be null, and the presenter then loads the list for surveyId itself.
         */
        void searchFlaggedTitleQuestionAnswer(String titleQuestion, ArrayList<FlaggedRespondent> respondents, int surveyId);
    }
}
