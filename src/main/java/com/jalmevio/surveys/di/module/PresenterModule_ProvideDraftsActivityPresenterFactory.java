/*
 * Adapts PresenterModule.provideDraftsActivityPresenter to Factory<DraftsActivityPresenter>. Its
 * get() takes a Database from databaseProvider, builds the presenter through the module, and
 * rejects a null result.
 */
package com.jalmevio.surveys.di.module;

import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.ui.draftactivity.DraftsActivityPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideDraftsActivityPresenterFactory implements Factory<DraftsActivityPresenter> {
  private final PresenterModule module;
  private final Provider<Database> databaseProvider;

  public PresenterModule_ProvideDraftsActivityPresenterFactory(PresenterModule module, Provider<Database> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DraftsActivityPresenter get() {
    // Each call makes a new presenter. Whether those presenters share one Database depends only on
    // whether databaseProvider caches: with a caching provider, two get() calls give two
    // presenters over the same Database.
    return provideDraftsActivityPresenter(module, databaseProvider.get());
  }

  public static PresenterModule_ProvideDraftsActivityPresenterFactory create(PresenterModule module, Provider<Database> databaseProvider) {
    return new PresenterModule_ProvideDraftsActivityPresenterFactory(module, databaseProvider);
  }

  public static DraftsActivityPresenter provideDraftsActivityPresenter(PresenterModule module, Database database) {
    return Preconditions.checkNotNull(module.provideDraftsActivityPresenter(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
