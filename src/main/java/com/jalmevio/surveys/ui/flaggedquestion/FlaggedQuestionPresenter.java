/*
 * Presenter for the flagged-question screen that saves a typed draft answer to the local database
 * and tells the attached view the outcome with a toast. The constructor opens the database right
 * away. attachView must run before updateDraft, because updateDraft calls myView without a null
 * check.
 */
package com.jalmevio.surveys.ui.flaggedquestion;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.NonComplaince;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.remote.RemoteDataSource;
import com.jalmevio.surveys.ui.base.BaseView;

import java.util.ArrayList;

import javax.inject.Inject;

public class FlaggedQuestionPresenter implements FlaggedQuestionContract.Presenter {
    Database db;
    RemoteDataSource remoteDataSource;
    Context context;
    FlaggedQuestionContract.MyView myView;
    SharedPreferences prefs;
    JalmevioApplication jalmevioApplication;

    ArrayList<NonComplaince> nonComplainceArrayList;

    @Inject
    public FlaggedQuestionPresenter(Database db, Context context, RemoteDataSource remoteDataSource) {
        this.db = db;
        this.remoteDataSource = remoteDataSource;
        this.context = context;
        jalmevioApplication = DaggerAppComponent.create().getMDApplication();
        nonComplainceArrayList = new ArrayList<>();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // Opened once per presenter here, so every later db call depends on this constructor
        // having run.
        db.open();
    }

    @Override
    public void attachView(BaseView view) {
        // The cast is unchecked, so a view that does not implement MyView throws
        // ClassCastException here.
        myView = (FlaggedQuestionContract.MyView) view;
    }

    @Override
    public void detachView() {
    }

    public void updateDraft(String text, int questionId, int surveyId) {
        // db.updateDraft takes questionId, then surveyId, then text. Its boolean result picks the
        // draft_saved or draft_failed message.
        if (db.updateDraft(questionId, surveyId, text)) {
            myView.showToast(context.getResources().getString(R.string.draft_saved));
        } else {
            myView.showToast(context.getResources().getString(R.string.draft_failed));
        }
    }
}
