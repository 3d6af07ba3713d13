/*
 * Loads a survey and its drafts from Database and hands them to the attached view. setDraftData
 * reports the survey header (null for id 0) before the draft list, so attachView must be called
 * first.
 */
package com.jalmevio.surveys.ui.draftactivity;

import com.jalmevio.surveys.model.Draft;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.ui.base.BaseView;

import java.util.ArrayList;

import javax.inject.Inject;

public class DraftsActivityPresenter implements DraftsActivityContract.Presenter {

    Database db;
    DraftsActivityContract.MyView myView;

    @Inject
    public DraftsActivityPresenter(Database db) {
        this.db = db;
    }

    @Override
    public void attachView(BaseView view) {
        // The cast means only a DraftsActivityContract.MyView can be attached; any other BaseView
        // throws ClassCastException.
        myView = (DraftsActivityContract.MyView) view;
    }

    @Override
    public void detachView() {

    }

    @Override
    public ArrayList<Draft> getSurveyDrafts(int surveyId) {
        // Opens the database before each query, even when setDraftData has already opened it.
        db.open();
        return db.getSurveyDrafts(surveyId);
    }

    @Override
    public void setDraftData(int surveyId) {
        db.open();
        if (surveyId == 0) {
            myView.onShouldSetTexts(null);
        } else {
            Survey survey = db.getSurvey(surveyId);
            myView.onShouldSetTexts(survey);
        }
        myView.onShouldSetVisibilities(getSurveyDrafts(surveyId));
    }
}
