/*
 * Builds FragmentsPresenter objects from four providers. get() asks each provider for a value in
 * the order database, context, remote source, connection detector, then passes them to
 * newInstance. newInstance calls the presenter's constructor, which also opens the database.
 * create and the public constructor both just store the providers.
 */
package com.jalmevio.surveys.ui.fragment;

import android.content.Context;

import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.remote.RemoteDataSource;
import com.jalmevio.surveys.utility.ConnectionDetector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FragmentsPresenter_Factory implements Factory<FragmentsPresenter> {
  private final Provider<Database> dbProvider;

  private final Provider<Context> contextProvider;

  private final Provider<RemoteDataSource> remoteDataSourceProvider;

  private final Provider<ConnectionDetector> cdProvider;

  public FragmentsPresenter_Factory(
      Provider<Database> dbProvider,
      Provider<Context> contextProvider,
      Provider<RemoteDataSource> remoteDataSourceProvider,
      Provider<ConnectionDetector> cdProvider) {
    this.dbProvider = dbProvider;
    this.contextProvider = contextProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.cdProvider = cdProvider;
  }

  /**
   * No instance is cached: each call builds a new presenter, so each call also opens the database
   * again.
   */
  @Override
  public FragmentsPresenter get() {
    return newInstance(
        dbProvider.get(),
        contextProvider.get(),
        remoteDataSourceProvider.get(),
        cdProvider.get());
  }

  public static FragmentsPresenter_Factory create(
      Provider<Database> dbProvider,
      Provider<Context> contextProvider,
      Provider<RemoteDataSource> remoteDataSourceProvider,
      Provider<ConnectionDetector> cdProvider) {
    return new FragmentsPresenter_Factory(
        dbProvider, contextProvider, remoteDataSourceProvider, cdProvider);
  }

  /**
   * Builds a presenter directly from ready values without using any provider. The arguments are in
   * the same order as the FragmentsPresenter constructor.
   */
  public static FragmentsPresenter newInstance(
      Database db,
      Context context,
      RemoteDataSource remoteDataSource,
      ConnectionDetector connectionDetector) {
    return new FragmentsPresenter(db, context, remoteDataSource, connectionDetector);
  }
}
