/*
 * Builds FlagListPresenter instances for the dependency graph. get() takes a fresh Database from
 * the provider on each call and passes it to the constructor; newInstance does the same with a
 * Database the caller supplies.
 */
package com.jalmevio.surveys.ui.flagactivity;

import com.jalmevio.surveys.model.data.local.Database;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FlagListPresenter_Factory implements Factory<FlagListPresenter> {
  private final Provider<Database> dbProvider;

  public FlagListPresenter_Factory(Provider<Database> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public FlagListPresenter get() {
    return new FlagListPresenter(dbProvider.get());
  }

  public static FlagListPresenter_Factory create(Provider<Database> dbProvider) {
    return new FlagListPresenter_Factory(dbProvider);
  }

  public static FlagListPresenter newInstance(Database db) {
    return new FlagListPresenter(db);
  }
}
