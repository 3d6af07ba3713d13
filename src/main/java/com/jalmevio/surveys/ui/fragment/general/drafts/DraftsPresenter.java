/*
 * Holds the collaborators for the drafts screen and the view attached to it. The constructor
 * stores the database, context and remote source, takes the application from a newly created app
 * component, starts an empty non-compliance list and opens the default shared preferences.
 * attachView keeps the view cast to DraftsContract.MyView, and detachView does nothing.
 */
package com.jalmevio.surveys.ui.fragment.general.drafts;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.NonComplaince;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.remote.RemoteDataSource;
import com.jalmevio.surveys.ui.base.BaseView;

import java.util.ArrayList;

import javax.inject.Inject;

public class DraftsPresenter implements DraftsContract.Presenter {

    DraftsContract.MyView myView;
    SharedPreferences prefs;
    RemoteDataSource remoteDataSource;
    Database db;
    Context context;
    ArrayList<NonComplaince> nonComplainceArrayList;
    /**
     * When built by DraftsPresenter_Factory.get, this is set twice: first in the constructor, then
     * overwritten by field injection.
     */
    @Inject
    JalmevioApplication jalmevioApplication;

    @Inject
    public DraftsPresenter(Database db, Context context, RemoteDataSource remoteDataSource) {
        this.db = db;
        this.remoteDataSource = remoteDataSource;
        this.context = context;
        jalmevioApplication = DaggerAppComponent.create().getMDApplication();
        nonComplainceArrayList = new ArrayList<>();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }


    @Override
    public void attachView(BaseView view) {
        // Throws ClassCastException if the view passed in is not a DraftsContract.MyView.
        myView = (DraftsContract.MyView) view;
    }

    @Override
    public void detachView() {

    }


}
