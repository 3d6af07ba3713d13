/*
 * Sets the presenter field of a BundleResponsesJson1 to a Repository. injectMembers fetches the
 * value from the provider, while injectPresenter takes one directly.
 */
package com.jalmevio.surveys.utility;

import com.jalmevio.surveys.model.data.local.Repository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills BundleResponsesJson1 fields after construction.
 */
public final class BundleResponsesJson1_MembersInjector implements MembersInjector<BundleResponsesJson1> {
  private final Provider<Repository> presenterProvider;

  public BundleResponsesJson1_MembersInjector(Provider<Repository> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BundleResponsesJson1> create(Provider<Repository> presenterProvider) {
    return new BundleResponsesJson1_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BundleResponsesJson1 instance) {
    // The provider is asked on every injection, so whether instances share one Repository depends
    // on how that provider is bound.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(BundleResponsesJson1 instance, Repository presenter) {
    instance.presenter = presenter;
  }
}
