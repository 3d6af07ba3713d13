/*
 * Dagger factory for WelcomePagePresenter: get() calls the constructor with a fresh value from
 * each of the three providers, and newInstance does the same from given arguments. Nothing is
 * cached here, so every get() builds a new presenter, and each one opens its own Database.
 */
package com.jalmevio.surveys.ui.welcomepage;

import android.content.Context;

import com.jalmevio.surveys.model.data.remote.RemoteDataSource;
import com.jalmevio.surveys.utility.ConnectionDetector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WelcomePagePresenter_Factory implements Factory<WelcomePagePresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<RemoteDataSource> remoteDataSourceProvider;

  private final Provider<ConnectionDetector> cdProvider;

  public WelcomePagePresenter_Factory(
      Provider<Context> contextProvider,
      Provider<RemoteDataSource> remoteDataSourceProvider,
      Provider<ConnectionDetector> cdProvider) {
    this.contextProvider = contextProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.cdProvider = cdProvider;
  }

  @Override
  public WelcomePagePresenter get() {
    // Provider order must match the constructor's parameter order: context, remote data source,
    // connection detector.
    return new WelcomePagePresenter(contextProvider.get(), remoteDataSourceProvider.get(), cdProvider.get());
  }

  public static WelcomePagePresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<RemoteDataSource> remoteDataSourceProvider,
      Provider<ConnectionDetector> cdProvider) {
    return new WelcomePagePresenter_Factory(contextProvider, remoteDataSourceProvider, cdProvider);
  }

  public static WelcomePagePresenter newInstance(Context context, RemoteDataSource remoteDataSource, ConnectionDetector cd) {
    return new WelcomePagePresenter(context, remoteDataSource, cd);
  }
}
