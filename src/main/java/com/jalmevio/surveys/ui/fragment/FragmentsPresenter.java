/*
 * Presenter for the fragment screens. The constructor takes its collaborators, derives the
 * application object and a preference manager from the context, and opens the database
 * immediately. A view is linked afterwards through attachView and kept in myView.
 */
package com.jalmevio.surveys.ui.fragment;

import android.content.Context;

import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.remote.RemoteDataSource;
import com.jalmevio.surveys.ui.base.BaseView;
import com.jalmevio.surveys.utility.ConnectionDetector;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;

import javax.inject.Inject;

public class FragmentsPresenter implements FragmentsContract.Presenter {

    /**
     * Null until attachView runs; detachView leaves it set.
     */
    FragmentsContract.MyView myView;

    Database db;
    Context context;
    RemoteDataSource remoteDataSource;
    ConnectionDetector connectionDetector;
    JalmevioPreferenceManager preferenceManager;
    JalmevioApplication application;

    /**
     * The context's application context must be a JalmevioApplication, or the cast below throws
     * ClassCastException.
     */
    @Inject
    public FragmentsPresenter(Database db, Context context, RemoteDataSource remoteDataSource, ConnectionDetector connectionDetector) {
        this.db = db;
        this.connectionDetector = connectionDetector;
        this.remoteDataSource = remoteDataSource;
        this.context = context;
        // The running application object, taken from the context. getApplication
        // returns this same instance.
        application = (JalmevioApplication) context.getApplicationContext();
        preferenceManager = new JalmevioPreferenceManager(context);

        // The database is opened as part of construction, so every new presenter opens it again.
        this.db.open();
    }

    /**
     * The view must also implement FragmentsContract.MyView; any other BaseView makes the cast
     * throw ClassCastException.
     */
    @Override
    public void attachView(BaseView view) {
       this.myView = (FragmentsContract.MyView) view;
    }

    @Override
    public void detachView() {

    }

    public JalmevioApplication getApplication() {
        return application;
    }
}
