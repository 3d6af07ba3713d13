/*
 * Builds LoginPresenter instances for the Dagger graph. get() calls the constructor with values
 * from four providers, then sets the jalmevioApplication field through
 * LoginPresenter_MembersInjector using a fifth. Each get() builds a new presenter and asks each
 * provider once.
 */
package com.jalmevio.surveys.ui.login;

import android.content.Context;

import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.remote.RemoteDataSource;
import com.jalmevio.surveys.utility.ConnectionDetector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  /**
   * The database provider is queried for each instance, though its value is only handed to the
   * constructor.
   */
  private final Provider<Database> dbProvider;

  private final Provider<Context> contextProvider;

  private final Provider<RemoteDataSource> remoteDataSourceProvider;

  private final Provider<ConnectionDetector> connectionDetectorProvider;

  private final Provider<JalmevioApplication> jalmevioApplicationProvider;

  public LoginPresenter_Factory(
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
  public LoginPresenter get() {
    LoginPresenter instance =
        new LoginPresenter(
            dbProvider.get(),
            contextProvider.get(),
            remoteDataSourceProvider.get(),
            connectionDetectorProvider.get());
    // Runs after the constructor, so this injected value replaces the one the constructor set.
    LoginPresenter_MembersInjector.injectJalmevioApplication(
        instance, jalmevioApplicationProvider.get());
    return instance;
  }

  public static LoginPresenter_Factory create(
      Provider<Database> dbProvider,
      Provider<Context> contextProvider,
      Provider<RemoteDataSource> remoteDataSourceProvider,
      Provider<ConnectionDetector> connectionDetectorProvider,
      Provider<JalmevioApplication> jalmevioApplicationProvider) {
    return new LoginPresenter_Factory(
        dbProvider,
        contextProvider,
        remoteDataSourceProvider,
        connectionDetectorProvider,
        jalmevioApplicationProvider);
  }

  /**
   * Builds a presenter from ready values without member injection, so jalmevioApplication keeps
   * the value set in the constructor.
   */
  public static LoginPresenter newInstance(
      Database db,
      Context context,
      RemoteDataSource remoteDataSource,
      ConnectionDetector connectionDetector) {
    return new LoginPresenter(db, context, remoteDataSource, connectionDetector);
  }
}
