/*
 * Filters flagged respondents by a case-insensitive substring of their title-question answer and
 * pushes the matches to the attached FlagView. attachView must come before any search, since the
 * search calls flagView directly. detachView keeps the view reference.
 */
package com.jalmevio.surveys.ui.flagactivity;

import com.jalmevio.surveys.model.FlaggedRespondent;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.ui.base.BaseView;

import java.util.ArrayList;

import javax.inject.Inject;

public class FlagListPresenter implements FlagsContract.Presenter {


    private Database db;
    private FlagsContract.FlagView flagView;

    @Inject
    public FlagListPresenter(Database db) {
        this.db = db;
    }

    @Override
    public void searchFlaggedTitleQuestionAnswer(String titleQuestion, ArrayList<FlaggedRespondent> respondents, int surveyId) {
        flagView.onSearchFlaggedTitleQuestionAnswerStarted();
        String text = titleQuestion;
        int textLength = text.length();
        ArrayList<FlaggedRespondent> reqArray = new ArrayList<>();
        // With no list given, loads this survey's respondents, shows them at once and then still
        // filters them below, so the view is refreshed twice.
        if(respondents == null) {
            db.open();
            respondents = db.getFlaggedRespondents(surveyId);
            db.close();
            flagView.onShouldRefreshList(respondents);
        }
        for (FlaggedRespondent request : respondents) {
            // Answers shorter than the query are skipped. Both sides are lowercased, so "NOR"
            // matches "north site", and an empty query matches every respondent.
            if (textLength <= request.getTitleQuestionAnswer().toLowerCase().length()) {
                if (request.getTitleQuestionAnswer().toLowerCase().contains((text.toLowerCase()))) {
                    reqArray.add(request);
                }
            }
        }
        flagView.onSearchFlaggedTitleQuestionAnswerComplete();
        flagView.onShouldRefreshList(reqArray);
    }

    @Override
    public void attachView(BaseView view) {
        flagView = (FlagsContract.FlagView) view;

    }

    @Override
    public void detachView() {

    }
}
