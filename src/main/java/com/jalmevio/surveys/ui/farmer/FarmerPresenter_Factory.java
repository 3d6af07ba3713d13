/*
 * Builds FarmerPresenter in two steps: constructor injection of Database and Context, then field
 * injection of the Repository through FarmerPresenter_MembersInjector. Each get() asks every
 * provider again, so whether instances are shared depends on the providers' scopes.
 */
package com.jalmevio.surveys.ui.farmer;

import android.content.Context;

import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.local.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FarmerPresenter_Factory implements Factory<FarmerPresenter> {
  private final Provider<Database> dbProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Repository> basePresenterProvider;

  public FarmerPresenter_Factory(
      Provider<Database> dbProvider,
      Provider<Context> contextProvider,
      Provider<Repository> basePresenterProvider) {
    this.dbProvider = dbProvider;
    this.contextProvider = contextProvider;
    this.basePresenterProvider = basePresenterProvider;
  }

  @Override
  public FarmerPresenter get() {
    // basePresenter is still null between this line and the next, so the constructor must not use
    // it.
    FarmerPresenter instance = newInstance(dbProvider.get(), contextProvider.get());
    FarmerPresenter_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    return instance;
  }

  public static FarmerPresenter_Factory create(
      Provider<Database> dbProvider,
      Provider<Context> contextProvider,
      Provider<Repository> basePresenterProvider) {
    return new FarmerPresenter_Factory(dbProvider, contextProvider, basePresenterProvider);
  }

  /**
   * Skips field injection, so a presenter made only here keeps a null basePresenter.
   */
  public static FarmerPresenter newInstance(Database db, Context context) {
    return new FarmerPresenter(db, context);
  }
}
