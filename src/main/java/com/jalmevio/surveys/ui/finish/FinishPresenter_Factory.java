/*
 * Builds FinishPresenter objects for Dagger, taking the Database, Context and RemoteDataSource
 * from their providers. Each get() call constructs a new presenter from whatever the providers
 * return at that moment, and newInstance does the same from values supplied directly.
 */
package com.jalmevio.surveys.ui.finish;

import android.content.Context;

import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.remote.RemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FinishPresenter_Factory implements Factory<FinishPresenter> {
  private final Provider<Database> dbProvider;

  private final Provider<Context> contextProvider;

  private final Provider<RemoteDataSource> remoteDataSourceProvider;

  public FinishPresenter_Factory(
      Provider<Database> dbProvider,
      Provider<Context> contextProvider,
      Provider<RemoteDataSource> remoteDataSourceProvider) {
    this.dbProvider = dbProvider;
    this.contextProvider = contextProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public FinishPresenter get() {
    // Each call yields a new presenter, and each construction opens the database again.
    return new FinishPresenter(
        dbProvider.get(), contextProvider.get(), remoteDataSourceProvider.get());
  }

  public static FinishPresenter_Factory create(
      Provider<Database> dbProvider,
      Provider<Context> contextProvider,
      Provider<RemoteDataSource> remoteDataSourceProvider) {
    return new FinishPresenter_Factory(dbProvider, contextProvider, remoteDataSourceProvider);
  }

  /**
   * Skips the providers, for callers that already hold the three dependencies.
   */
  public static FinishPresenter newInstance(
      Database db, Context context, RemoteDataSource remoteDataSource) {
    return new FinishPresenter(db, context, remoteDataSource);
  }
}
