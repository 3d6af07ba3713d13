/*
 * Holds the gallery view together with the database, context and remote data source injected into
 * it. The constructor opens the database at once and takes the application from a newly created
 * component. The view is only known after GalleryActivity calls attachView at the end of its
 * onCreate.
 */
package com.jalmevio.surveys.ui.gallery;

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

public class GalleryPresenter implements GalleryContract.Presenter
{
  GalleryContract.MyView myView;
  Database db;
  Context context;
  JalmevioApplication jalmevioApplication;
  SharedPreferences prefs;
  RemoteDataSource remoteDataSource;
  ArrayList< NonComplaince > nonComplainceArrayList;

  @Inject
  public GalleryPresenter( Database db, Context context, RemoteDataSource remoteDataSource )
  {
    this.db = db;
    this.remoteDataSource = remoteDataSource;
    this.context = context;
    this.jalmevioApplication = DaggerAppComponent.create().getMDApplication();
    nonComplainceArrayList = new ArrayList< NonComplaince >();
    prefs = PreferenceManager.getDefaultSharedPreferences( context );
    // The database is open from the moment the presenter is built, before any view is attached.
    db.open();
  }

  @Override
  public void attachView( BaseView view )
  {

    // The cast throws ClassCastException unless the view implements GalleryContract.MyView.
    this.myView = (GalleryContract.MyView) view;
  }

  @Override
  public void detachView()
  {

  }
}
