/*
 * Injects the fragment's single dependency: the stored Repository provider is asked for an
 * instance, which the base fragment's injector assigns as basePresenter.
 */
package com.jalmevio.surveys.ui.fragment.question;

import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.fragment.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpinnerFragment_MembersInjector implements MembersInjector<SpinnerFragment> {
  private final Provider<Repository> basePresenterProvider;

  public SpinnerFragment_MembersInjector(Provider<Repository> basePresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
  }

  public static MembersInjector<SpinnerFragment> create(
      Provider<Repository> basePresenterProvider) {
    return new SpinnerFragment_MembersInjector(basePresenterProvider);
  }

  @Override
  public void injectMembers(SpinnerFragment instance) {
    // The provider is asked each time this runs, so each injected fragment gets whatever instance
    // that provider gives.
    BaseFragment_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
  }
}
