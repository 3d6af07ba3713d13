/*
 * Dagger factory that builds a FarmerListPresenter from a Database provider and a Context
 * provider; get asks both providers again on each call, so each call returns a new presenter.
 */
package com.jalmevio.surveys.ui.farmerlist;

import android.content.Context;

import com.jalmevio.surveys.model.data.local.Database;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FarmerListPresenter_Factory implements Factory<FarmerListPresenter> {
  private final Provider<Database> dbProvider;

  private final Provider<Context> contextProvider;

  public FarmerListPresenter_Factory(
      Provider<Database> dbProvider, Provider<Context> contextProvider) {
    this.dbProvider = dbProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FarmerListPresenter get() {
    return newInstance(dbProvider.get(), contextProvider.get());
  }

  public static FarmerListPresenter_Factory create(Provider<Database> dbProvider,
      Provider<Context> contextProvider) {
    return new FarmerListPresenter_Factory(dbProvider, contextProvider);
  }

  /**
   * Lets callers build the presenter from ready values without going through providers.
   */
  public static FarmerListPresenter newInstance(Database db, Context context) {
    return new FarmerListPresenter(db, context);
  }
}
