/*
 * Supplies FarmerAdapter's Repository field from a Provider. create and the constructor only store
 * the provider, and a value is fetched and assigned directly to the package-visible basePresenter
 * field each time injectMembers runs.
 */
package com.jalmevio.surveys.ui.farmerlist;

import com.jalmevio.surveys.model.data.local.Repository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FarmerAdapter_MembersInjector implements MembersInjector<FarmerAdapter> {
  private final Provider<Repository> basePresenterProvider;

  public FarmerAdapter_MembersInjector(Provider<Repository> basePresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
  }

  public static MembersInjector<FarmerAdapter> create(Provider<Repository> basePresenterProvider) {
    return new FarmerAdapter_MembersInjector(basePresenterProvider);
  }

  @Override
  public void injectMembers(FarmerAdapter instance) {
    injectBasePresenter(instance, basePresenterProvider.get());
  }

  public static void injectBasePresenter(FarmerAdapter instance, Repository basePresenter) {
    instance.basePresenter = basePresenter;
  }
}
