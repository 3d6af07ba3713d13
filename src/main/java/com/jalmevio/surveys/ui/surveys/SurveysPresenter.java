/*
 * Provides a surveys-screen presenter that adds no behavior of its own; the constructor passes its
 * remote source, database, connection detector and context straight to TabletPresenter.
 */
package com.jalmevio.surveys.ui.surveys;

import android.content.Context;

import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.remote.RemoteDataSource;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;
import com.jalmevio.surveys.utility.ConnectionDetector;

public class SurveysPresenter extends TabletPresenter{
    public SurveysPresenter(RemoteDataSource remoteDataSource, Database database, ConnectionDetector connectionDetector, Context context) {
        super(remoteDataSource, database, connectionDetector, context);
    }
}
