/*
 * Builds TabletPresenter objects for Dagger from five providers. get constructs a presenter
 * through newInstance from the remote data source, database, connection detector and context
 * providers. It then sets the app field from the fifth provider through
 * TabletPresenter_MembersInjector, so each call yields a new, fully injected presenter.
 */
package com.jalmevio.surveys.ui.MainActivity;

import android.content.Context;

import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.remote.RemoteDataSource;
import com.jalmevio.surveys.utility.ConnectionDetector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TabletPresenter_Factory implements Factory<TabletPresenter> {
  private final Provider<RemoteDataSource> remoteDatasourceProvider;

  private final Provider<Database> dbProvider;

  private final Provider<ConnectionDetector> cdProvider;

  private final Provider<Context> contextProvider;

  private final Provider<JalmevioApplication> appProvider;

  public TabletPresenter_Factory(Provider<RemoteDataSource> remoteDatasourceProvider,
      Provider<Database> dbProvider, Provider<ConnectionDetector> cdProvider,
      Provider<Context> contextProvider, Provider<JalmevioApplication> appProvider) {
    this.remoteDatasourceProvider = remoteDatasourceProvider;
    this.dbProvider = dbProvider;
    this.cdProvider = cdProvider;
    this.contextProvider = contextProvider;
    this.appProvider = appProvider;
  }

  @Override
  public TabletPresenter get() {
    TabletPresenter instance = newInstance(remoteDatasourceProvider.get(), dbProvider.get(), cdProvider.get(), contextProvider.get());
    // Field injection runs after the constructor, so the app value set here replaces whatever the
    // constructor assigned to that field.
    TabletPresenter_MembersInjector.injectApp(instance, appProvider.get());
    return instance;
  }

  public static TabletPresenter_Factory create(
      Provider<RemoteDataSource> remoteDatasourceProvider, Provider<Database> dbProvider,
      Provider<ConnectionDetector> cdProvider, Provider<Context> contextProvider,
      Provider<JalmevioApplication> appProvider) {
    return new TabletPresenter_Factory(remoteDatasourceProvider, dbProvider, cdProvider, contextProvider, appProvider);
  }

  /**
   * Creates a presenter without field injection, so its app field keeps only what the constructor
   * put there.
   */
  public static TabletPresenter newInstance(RemoteDataSource remoteDatasource, Database db,
      ConnectionDetector cd, Context context) {
    return new TabletPresenter(remoteDatasource, db, cd, context);
  }
}
