/*
 * Builds MapActivityPresenter objects: get() asks each of the five providers for a value, passes
 * four to the constructor and then writes jalmevioApplication into the new object. Because field
 * injection follows construction, the constructor cannot see jalmevioApplication. create wraps
 * providers in a factory, while newInstance builds a presenter directly from values.
 */
package com.jalmevio.surveys.ui.mapactivity;

import android.content.Context;

import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.remote.RemoteDataSource;
import com.jalmevio.surveys.utility.ConnectionDetector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapActivityPresenter_Factory implements Factory<MapActivityPresenter> {
  private final Provider<Database> dbProvider;

  private final Provider<Context> contextProvider;

  private final Provider<RemoteDataSource> remoteDataSourceProvider;

  private final Provider<ConnectionDetector> connectionDetectorProvider;

  private final Provider<JalmevioApplication> jalmevioApplicationProvider;

  public MapActivityPresenter_Factory(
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
  public MapActivityPresenter get() {
    // A new presenter is made on every get(), and its constructor calls db.open() each time.
    MapActivityPresenter instance =
        new MapActivityPresenter(
            dbProvider.get(),
            contextProvider.get(),
            remoteDataSourceProvider.get(),
            connectionDetectorProvider.get());
    // Uses the members injector's static setter, so the assignment matches what
    // MapActivityPresenter_MembersInjector.injectMembers does.
    MapActivityPresenter_MembersInjector.injectJalmevioApplication(
        instance, jalmevioApplicationProvider.get());
    return instance;
  }

  public static MapActivityPresenter_Factory create(
      Provider<Database> dbProvider,
      Provider<Context> contextProvider,
      Provider<RemoteDataSource> remoteDataSourceProvider,
      Provider<ConnectionDetector> connectionDetectorProvider,
      Provider<JalmevioApplication> jalmevioApplicationProvider) {
    return new MapActivityPresenter_Factory(
        dbProvider,
        contextProvider,
        remoteDataSourceProvider,
        connectionDetectorProvider,
        jalmevioApplicationProvider);
  }

  /**
   * Skips field injection: a presenter from here has jalmevioApplication unset until the caller
   * assigns it.
   */
  public static MapActivityPresenter newInstance(
      Database db,
      Context context,
      RemoteDataSource remoteDataSource,
      ConnectionDetector connectionDetector) {
    return new MapActivityPresenter(db, context, remoteDataSource, connectionDetector);
  }
}
