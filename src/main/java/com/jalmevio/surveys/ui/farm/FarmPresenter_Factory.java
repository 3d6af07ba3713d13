/*
 * Creates FarmPresenter instances on demand, drawing each dependency from its provider.
 */
package com.jalmevio.surveys.ui.farm;

import android.content.Context;

import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.local.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the presenter through its constructor with the database and context, then sets the
 * repository field. Constructor injection always happens before member injection.
 */
public final class FarmPresenter_Factory implements Factory<FarmPresenter> {
  private final Provider<Database> dbProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Repository> basePresenterProvider;

  public FarmPresenter_Factory(
      Provider<Database> dbProvider,
      Provider<Context> contextProvider,
      Provider<Repository> basePresenterProvider) {
    this.dbProvider = dbProvider;
    this.contextProvider = contextProvider;
    this.basePresenterProvider = basePresenterProvider;
  }

  @Override
  public FarmPresenter get() {
    // The constructor opens the database, so the new instance has an open database but a null
    // basePresenter until the next line runs.
    FarmPresenter instance = newInstance(dbProvider.get(), contextProvider.get());
    FarmPresenter_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    return instance;
  }

  public static FarmPresenter_Factory create(
      Provider<Database> dbProvider,
      Provider<Context> contextProvider,
      Provider<Repository> basePresenterProvider) {
    return new FarmPresenter_Factory(dbProvider, contextProvider, basePresenterProvider);
  }

  /**
   * Calls only the constructor; an instance made here has no repository until
   * FarmPresenter_MembersInjector sets it, and getFormattedAnswer needs that repository.
   */
  public static FarmPresenter newInstance(Database db, Context context) {
    return new FarmPresenter(db, context);
  }
}
