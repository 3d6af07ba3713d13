/*
 * Builds GalleryPresenter instances for injection. get() pulls the database, context and remote
 * data source from their providers on each call and hands them to newInstance. create and
 * newInstance let callers make the factory, or a presenter, directly from static methods.
 */
package com.jalmevio.surveys.ui.gallery;

import android.content.Context;

import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.remote.RemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GalleryPresenter_Factory implements Factory<GalleryPresenter> {
  private final Provider<Database> dbProvider;

  private final Provider<Context> contextProvider;

  private final Provider<RemoteDataSource> remoteDataSourceProvider;

  public GalleryPresenter_Factory(Provider<Database> dbProvider, Provider<Context> contextProvider,
      Provider<RemoteDataSource> remoteDataSourceProvider) {
    this.dbProvider = dbProvider;
    this.contextProvider = contextProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public GalleryPresenter get() {
    return newInstance(dbProvider.get(), contextProvider.get(), remoteDataSourceProvider.get());
  }

  public static GalleryPresenter_Factory create(Provider<Database> dbProvider,
      Provider<Context> contextProvider, Provider<RemoteDataSource> remoteDataSourceProvider) {
    return new GalleryPresenter_Factory(dbProvider, contextProvider, remoteDataSourceProvider);
  }

  public static GalleryPresenter newInstance(Database db, Context context,
      RemoteDataSource remoteDataSource) {
    return new GalleryPresenter(db, context, remoteDataSource);
  }
}
