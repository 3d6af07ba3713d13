/*
 * Sets the Repository field on an already constructed FarmerPresenter. injectMembers takes the
 * value from the stored provider, while the static injectBasePresenter takes it directly and is
 * the route FarmerPresenter_Factory uses.
 */
package com.jalmevio.surveys.ui.farmer;

import com.jalmevio.surveys.model.data.local.Repository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FarmerPresenter_MembersInjector implements MembersInjector<FarmerPresenter> {
  private final Provider<Repository> basePresenterProvider;

  public FarmerPresenter_MembersInjector(Provider<Repository> basePresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
  }

  public static MembersInjector<FarmerPresenter> create(
      Provider<Repository> basePresenterProvider) {
    return new FarmerPresenter_MembersInjector(basePresenterProvider);
  }

  @Override
  public void injectMembers(FarmerPresenter instance) {
    injectBasePresenter(instance, basePresenterProvider.get());
  }

  public static void injectBasePresenter(FarmerPresenter instance, Repository basePresenter) {
    // Assigns the field directly, which works only while basePresenter stays non-private and in
    // this package.
    instance.basePresenter = basePresenter;
  }
}
