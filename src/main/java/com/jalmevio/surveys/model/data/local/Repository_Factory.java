/*
 * Dagger factory for Repository: it holds providers for the database, Context, remote data source
 * and preference manager, and get pulls one value from each to call the four-argument Repository
 * constructor. The static create builds the factory from those providers, while newInstance takes
 * ready values and skips the providers entirely.
 */
package com.jalmevio.surveys.model.data.local;

import android.content.Context;

import com.jalmevio.surveys.model.data.remote.RemoteDataSource;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Repository_Factory implements Factory<Repository> {
  private final Provider<Database> dbProvider;

  private final Provider<Context> contextProvider;

  private final Provider<RemoteDataSource> remoteDatasourceProvider;

  private final Provider<JalmevioPreferenceManager> prefsProvider;

  public Repository_Factory(Provider<Database> dbProvider, Provider<Context> contextProvider,
      Provider<RemoteDataSource> remoteDatasourceProvider,
      Provider<JalmevioPreferenceManager> prefsProvider) {
    this.dbProvider = dbProvider;
    this.contextProvider = contextProvider;
    this.remoteDatasourceProvider = remoteDatasourceProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public Repository get() {
    // A fresh Repository is built on each call with no caching here, so whether the database,
    // remote source or preferences are shared between calls depends only on what the providers
    // return.
    return new Repository(
        dbProvider.get(), contextProvider.get(), remoteDatasourceProvider.get(), prefsProvider.get());
  }

  public static Repository_Factory create(Provider<Database> dbProvider,
      Provider<Context> contextProvider, Provider<RemoteDataSource> remoteDatasourceProvider,
      Provider<JalmevioPreferenceManager> prefsProvider) {
    return new Repository_Factory(dbProvider, contextProvider, remoteDatasourceProvider, prefsProvider);
  }

  public static Repository newInstance(Database db, Context context,
      RemoteDataSource remoteDatasource, JalmevioPreferenceManager prefs) {
    return new Repository(db, context, remoteDatasource, prefs);
  }
}
