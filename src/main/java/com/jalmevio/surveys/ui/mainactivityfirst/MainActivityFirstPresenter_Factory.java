/*
 * Builds MainActivityFirstPresenter objects for Dagger. get passes the values of four providers to
 * the constructor, then sets the JalmevioApplication field through the members injector. Each get
 * call makes a new presenter and asks every provider again. create wraps the five providers, and
 * newInstance builds a presenter from ready values without the field injection.
 */
package com.jalmevio.surveys.ui.mainactivityfirst;

import android.content.Context;

import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.remote.RemoteDataSource;
import com.jalmevio.surveys.utility.ConnectionDetector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainActivityFirstPresenter_Factory implements Factory<MainActivityFirstPresenter> {
  private final Provider<Database> dbProvider;

  private final Provider<Context> contextProvider;

  private final Provider<RemoteDataSource> remoteDataSourceProvider;

  private final Provider<ConnectionDetector> connectionDetectorProvider;

  /**
   * Used only after construction, for the field that get injects.
   */
  private final Provider<JalmevioApplication> jalmevioApplicationProvider;

  public MainActivityFirstPresenter_Factory(
      Provider<Database> dbProvider,
      Provider<Context> contextProvider,
      Provider<RemoteDataSource> remoteDataSourceProvider,
      Provider<ConnectionDetector> connectionDetectorProvider,
      Provider<JalmevioApplication> jalmevioApplicationProvider) {
    this.dbProvider = dbProvider;
    this.contextProvider = contextProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.connectionDetectorProvider = connectionDetectorProvider;
    this.jalmevioApplicationProvider = jalmevioApplicationProvider;
  }

  @Override
  public MainActivityFirstPresenter get() {
    MainActivityFirstPresenter instance =
        new MainActivityFirstPresenter(
            dbProvider.get(),
            contextProvider.get(),
            remoteDataSourceProvider.get(),
            connectionDetectorProvider.get());
    // The field is set after the constructor returns, so the constructor cannot use the
    // application object.
    MainActivityFirstPresenter_MembersInjector.injectJalmevioApplication(
        instance, jalmevioApplicationProvider.get());
    return instance;
  }

  public static MainActivityFirstPresenter_Factory create(
      Provider<Database> dbProvider,
      Provider<Context> contextProvider,
      Provider<RemoteDataSource> remoteDataSourceProvider,
      Provider<ConnectionDetector> connectionDetectorProvider,
      Provider<JalmevioApplication> jalmevioApplicationProvider) {
    return new MainActivityFirstPresenter_Factory(
        dbProvider,
        contextProvider,
        remoteDataSourceProvider,
        connectionDetectorProvider,
        jalmevioApplicationProvider);
  }

  public static MainActivityFirstPresenter newInstance(
      Database db,
      Context context,
      RemoteDataSource remoteDataSource,
      ConnectionDetector connectionDetector) {
    // The JalmevioApplication field is not set here, unlike in get.
    return new MainActivityFirstPresenter(db, context, remoteDataSource, connectionDetector);
  }
}
