/*
 * Builds ResetPasswordPresenter instances from four providers, one per constructor argument. get()
 * pulls a value from each provider and passes them to newInstance in constructor order: context,
 * remote data source, connection detector, preference manager. create and the constructor only
 * hold the providers, and nothing is built until get() is called.
 */
package com.jalmevio.surveys.ui.resetpassword;

import android.content.Context;

import com.jalmevio.surveys.model.data.remote.RemoteDataSource;
import com.jalmevio.surveys.utility.ConnectionDetector;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetPasswordPresenter_Factory implements Factory<ResetPasswordPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<RemoteDataSource> remoteDataSourceProvider;

  private final Provider<ConnectionDetector> cdProvider;

  private final Provider<JalmevioPreferenceManager> preferenceManagerProvider;

  public ResetPasswordPresenter_Factory(Provider<Context> contextProvider,
      Provider<RemoteDataSource> remoteDataSourceProvider,
      Provider<ConnectionDetector> cdProvider,
      Provider<JalmevioPreferenceManager> preferenceManagerProvider) {
    this.contextProvider = contextProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.cdProvider = cdProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  /**
   * Each call constructs a new presenter, so screens injected separately each hold their own
   * presenter unless a caller keeps one.
   */
  @Override
  public ResetPasswordPresenter get() {
    return newInstance(contextProvider.get(), remoteDataSourceProvider.get(), cdProvider.get(), preferenceManagerProvider.get());
  }

  public static ResetPasswordPresenter_Factory create(Provider<Context> contextProvider,
      Provider<RemoteDataSource> remoteDataSourceProvider,
      Provider<ConnectionDetector> cdProvider,
      Provider<JalmevioPreferenceManager> preferenceManagerProvider) {
    return new ResetPasswordPresenter_Factory(contextProvider, remoteDataSourceProvider, cdProvider, preferenceManagerProvider);
  }

  public static ResetPasswordPresenter newInstance(Context context,
      RemoteDataSource remoteDataSource, ConnectionDetector connectionDetector,
      JalmevioPreferenceManager preferenceManager) {
    return new ResetPasswordPresenter(context, remoteDataSource, connectionDetector, preferenceManager);
  }
}
