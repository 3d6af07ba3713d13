/*
 * Builds a TabletPresenter by pulling a remote data source, a database, a connection detector and
 * a context from their providers and handing them to PresenterModule.provideMainActivityPresenter.
 * The instance method get() and the static create and provide helpers all lead to that one module
 * call. A null result from the module is rejected with an exception rather than passed on.
 */
package com.jalmevio.surveys.di.module;

import android.content.Context;

import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.remote.RemoteDataSource;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;
import com.jalmevio.surveys.utility.ConnectionDetector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PresenterModule_ProvideMainActivityPresenterFactory implements Factory<TabletPresenter> {
  private final PresenterModule module;

  private final Provider<RemoteDataSource> remoteDatasourceProvider;

  private final Provider<Database> dbProvider;

  private final Provider<ConnectionDetector> cdProvider;

  private final Provider<Context> contextProvider;

  public PresenterModule_ProvideMainActivityPresenterFactory(PresenterModule module,
      Provider<RemoteDataSource> remoteDatasourceProvider, Provider<Database> dbProvider,
      Provider<ConnectionDetector> cdProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.remoteDatasourceProvider = remoteDatasourceProvider;
    this.dbProvider = dbProvider;
    this.cdProvider = cdProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public TabletPresenter get() {
    // Each call asks all four providers afresh and caches nothing. Whether the dependencies are
    // shared or new on each call depends on the providers.
    return provideMainActivityPresenter(module, remoteDatasourceProvider.get(), dbProvider.get(), cdProvider.get(), contextProvider.get());
  }

  public static PresenterModule_ProvideMainActivityPresenterFactory create(PresenterModule module,
      Provider<RemoteDataSource> remoteDatasourceProvider, Provider<Database> dbProvider,
      Provider<ConnectionDetector> cdProvider, Provider<Context> contextProvider) {
    return new PresenterModule_ProvideMainActivityPresenterFactory(module, remoteDatasourceProvider, dbProvider, cdProvider, contextProvider);
  }

  public static TabletPresenter provideMainActivityPresenter(PresenterModule instance,
      RemoteDataSource remoteDatasource, Database db, ConnectionDetector cd, Context context) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // method returns null, because the binding is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideMainActivityPresenter(remoteDatasource, db, cd, context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
