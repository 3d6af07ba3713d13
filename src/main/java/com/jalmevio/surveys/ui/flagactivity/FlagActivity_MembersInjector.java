/*
 * Fills the presenter field of a FlagActivity. Each injectMembers call asks the Provider for a
 * FlagListPresenter and writes it straight into the package-visible field, which is why that field
 * is not private.
 */
package com.jalmevio.surveys.ui.flagactivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FlagActivity_MembersInjector implements MembersInjector<FlagActivity> {
  private final Provider<FlagListPresenter> flagListPresenterProvider;

  public FlagActivity_MembersInjector(Provider<FlagListPresenter> flagListPresenterProvider) {
    this.flagListPresenterProvider = flagListPresenterProvider;
  }

  public static MembersInjector<FlagActivity> create(
      Provider<FlagListPresenter> flagListPresenterProvider) {
    return new FlagActivity_MembersInjector(flagListPresenterProvider);
  }

  @Override
  public void injectMembers(FlagActivity instance) {
    injectFlagListPresenter(instance, flagListPresenterProvider.get());
  }

  public static void injectFlagListPresenter(
      FlagActivity instance, FlagListPresenter flagListPresenter) {
    instance.flagListPresenter = flagListPresenter;
  }
}
