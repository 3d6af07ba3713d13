/*
 * Supplies FarmPresenter's repository field from a single provider.
 */
package com.jalmevio.surveys.ui.farm;

import com.jalmevio.surveys.model.data.local.Repository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the field-injected repository on a presenter that already exists.
 */
public final class FarmPresenter_MembersInjector implements MembersInjector<FarmPresenter> {
  private final Provider<Repository> basePresenterProvider;

  public FarmPresenter_MembersInjector(Provider<Repository> basePresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
  }

  public static MembersInjector<FarmPresenter> create(
      Provider<Repository> basePresenterProvider) {
    return new FarmPresenter_MembersInjector(basePresenterProvider);
  }

  @Override
  public void injectMembers(FarmPresenter instance) {
    // Each call fetches a repository from the provider and overwrites any one already set.
    injectBasePresenter(instance, basePresenterProvider.get());
  }

  public static void injectBasePresenter(FarmPresenter instance, Repository basePresenter) {
    instance.basePresenter = basePresenter;
  }
}
