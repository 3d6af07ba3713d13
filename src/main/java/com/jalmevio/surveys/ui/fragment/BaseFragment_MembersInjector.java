/*
 * Fills the Repository field of a BaseFragment. Each injectMembers call asks the provider for one
 * Repository and passes it to the static injectBasePresenter, which writes it into the fragment's
 * basePresenter field.
 */
package com.jalmevio.surveys.ui.fragment;

import com.jalmevio.surveys.model.data.local.Repository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<Repository> basePresenterProvider;

  public BaseFragment_MembersInjector(Provider<Repository> basePresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<Repository> basePresenterProvider) {
    return new BaseFragment_MembersInjector(basePresenterProvider);
  }

  /**
   * The provider is asked on every call, so injecting the same fragment twice may assign a
   * different Repository, depending on what the provider returns.
   */
  @Override
  public void injectMembers(BaseFragment instance) {
    injectBasePresenter(instance, basePresenterProvider.get());
  }

  public static void injectBasePresenter(BaseFragment instance, Repository basePresenter) {
    instance.basePresenter = basePresenter;
  }
}
